/*
 * Sets up an abstract Android application base whose startup is gated on privacy consent. onCreate
 * initializes logging, the shared instance, an application-wide ViewModel, language handling, HTTP
 * and activity-lifecycle dispatch, then registers a listener so that initSdks runs when the
 * privacy manager reports an update. initSdks starts the remaining SDKs and the HTTP
 * configuration, then requests an OAID. The OAID result or failure leads to initCommonSdk, which
 * wires the anti-debug, foreground/background and privacy-version callbacks. Subclasses steer this
 * flow through the boolean and empty hook methods, and device-state checks are reported as
 * analytics events each time the view model's loading state turns true.
 */
package com.pridelor.libbase;

import com.pridelor.libbase.utils.LibBaseSettings;
import common.core.config.SdkConfig;
import com.pridelor.libbase.utils.ScreenChecker;
import common.language.core.OnLanguageListener;
import common.language.core.MultiLanguages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.ReviewFeatureKeys;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleConfig;
import com.pridelor.libbase.advp.PrivacyPageTracker;
import com.pridelor.libbase.antidebug.AntiDebug;
import com.pridelor.libbase.antidebug.IAntiDebugCallback;
import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.cache.FirstUploadCache;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.count.sdk.AppConfig;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.data.cache.MarketInfoCache;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.interceptor.CommonParamsInterceptor;
import com.pridelor.libbase.privacy.PrivacyUpdateController;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.statistics.MarketStatisticsHelper;
import com.pridelor.libbase.utils.AppSettings;
import com.pridelor.libbase.utils.OaidHelper;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.SdkInitTimer;
import com.pridelor.libbase.utils.ConsentGatedStartup;
import com.pridelor.libbase.utils.SystemPropertyReader;
import com.pridelor.libbase.utils.DeferredProviderInstaller;
import com.pridelor.libbase.utils.AesCrypto;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;

import app.core2.SdkEntry;
import sdk.core.lifecycle.ActivityLifecycleManager;
import app.core.lifecycle.LifecycleState;
import sdk.http.client.HttpManager;

/**
 * Acts as its own ViewModelStoreOwner so one application-scoped BaseViewModel outlives every
 * activity, and as the IAntiDebugCallback that initCommonSdk registers.
 */
public abstract class BaseApplication extends Application implements ViewModelStoreOwner, IAntiDebugCallback {
    /**
     * Always "BaseApplication", even in subclasses; log calls that use getClass().getSimpleName()
     * show the subclass name instead.
     */
    private final static String TAG = BaseApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getApplication and getAppContext return null before then, for
     * example during attachBaseContext.
     */
    private static Application instance;
    private SdkConfig sdkConfig;
    /**
     * Kept so initSdks can remove the exact listener object that setupPrivacyListener registered.
     */
    private PrivacyUpdateCallBackManager.PrivacyUpdateListener privacyAgreedTask;
    private ViewModelStore viewModelStore;
    private ViewModelProvider.Factory viewModelFactory;
    private BaseViewModel baseViewModel;
    /**
     * Bound to the main looper at construction, so OAID callbacks posted through it run on the
     * main thread whatever thread delivers them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Application getApplication() {
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getMainHandler(BaseApplication application) {
        return application.mainHandler;
    }

    public static class LanguageParamInterceptor extends CommonParamsInterceptor<LanguageParamInterceptor> {

        /**
         * The constructor is private, so only this class creates instances, which initHttp does.
         */
        private LanguageParamInterceptor() {
        }

        @Override
        public TreeMap<String, String> addDynamicParams(TreeMap<String, String> treeMap) {
            // Sends the app language code when the app does not follow the system, otherwise the
            // system one; for example, an app set to English gives "en" and a Chinese system
            // locale gives "zh".
            treeMap.put("appLanguage", !MultiLanguages.isSystemLanguage()
                    ? MultiLanguages.getAppLanguage().getLanguage()
                    : MultiLanguages.getSystemLanguage().getLanguage());
            return treeMap;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // preInit runs before super.attachBaseContext, and any exception is only printed so that a
        // failure here does not stop process start.
        try {
            if (shouldInstallMultiDex()) {
                ConsentGatedStartup.preInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wrapping the base context lets resources resolve with the locale MultiLanguages has
        // stored, starting from the first attach.
        super.attachBaseContext(MultiLanguages.attach(base));
        // Runs after the context is attached and returns early on most devices; see
        // stopFinalizerWatchdog.
        stopFinalizerWatchdog();
        QLog.debug(TAG, "attachBaseContext");
    }

    private void initLanguageListener() {
        MultiLanguages.init(this);
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
                onSystemLanguageChanged(oldLocale, newLocale);
            }

            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
                onAppLanguageChanged(oldLocale, newLocale);
            }
        });

        // 跟随系统语种时，只支持中文和英文
        if (MultiLanguages.isSystemLanguage()) {
            // Locale.CHINA and Locale.TAIWAN both have language "zh", so only zh or en is kept;
            // for example, a system language of "fr" switches the app to English, while "zh" is
            // left as is.
            String language = MultiLanguages.getSystemLanguage().getLanguage();
            // 如果不是中文和英文
            boolean isZhOrEn = Locale.CHINA.getLanguage().equals(language)
                    || Locale.TAIWAN.getLanguage().equals(language)
                    || Locale.ENGLISH.getLanguage().equals(language);
            if (!isZhOrEn) {
                // 则手动切换成英文
                MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
            }
        }
    }

    /**
     * Empty hook that the system-locale listener above calls; subclasses override it to react.
     */
    public void onSystemLanguageChanged(Locale oldLocale, Locale newLocale) {

    }

    public void onAppLanguageChanged(Locale oldLocale, Locale newLocale) {

    }

    /**
     * A subclass that returns false skips ConsentGatedStartup.preInit in attachBaseContext.
     */
    public boolean shouldInstallMultiDex() {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.debug(TAG, "onConfigurationChanged()");
        // Reapplies the chosen app language after a configuration change, but only when the app is
        // not following the system language.
        if (!MultiLanguages.isSystemLanguage()) {
            MultiLanguages.setAppLanguage(this, MultiLanguages.getAppLanguage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // QLog.init comes first so every later step can log, and setupPrivacyListener comes before
        // the checkPrivacy call at the end so the listener is already registered when an update is
        // reported.
        QLog.init(this);
        setupPrivacyListener();
        QLog.debug(getClass().getSimpleName(), "onCreate()");

        // The instance is assigned before LibBaseSettings.init, which receives it.
        instance = this;
        LibBaseSettings.getInstance().init(instance);
        sdkConfig = new SdkConfig();
        // The store must exist before getViewModelProvider is used, because the provider reads it
        // through getViewModelStore.
        viewModelStore = new ViewModelStore();
        baseViewModel = getViewModelProvider().get(BaseViewModel.class);

        initLanguageListener();

        HttpManager.init(this);

        registerActivityCallbacks();

        AppConfig.getInstance().init(instance);

        // observeForever has no lifecycle owner, so this observer stays for the process lifetime,
        // and only true values do any work.
        getViewModel().loadingState.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    // Non-empty getSpCacheLogs entries are written to QLog, the returned map is
                    // cleared, and one OpenSpCacheException is reported for the batch.
                    LinkedHashMap<String, String> linkedHashMap = LibBaseSettings.getInstance().getSpCacheLogs();
                    if (null != linkedHashMap && linkedHashMap.size() > 0) {
                        Set<Map.Entry<String, String>> entries = linkedHashMap.entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            QLog.debug(entry.getKey(), entry.getValue());
                        }
                        linkedHashMap.clear();
                        // 开启sp缓存报异常日志
                        OpenSpCacheException openSpCacheException = new OpenSpCacheException("开启sp缓存");
                        CrashReporter.reportCaughtException(openSpCacheException);
                    }
                    // Runs on every true loading value; the first-upload flag is cleared before
                    // MarketStatisticsHelper.init, so later true values skip that init while the
                    // cache reports false.
                    reportDeviceInfo();

                    // 首次上报
                    if (FirstUploadCache.getInstance().isFirstUpload()) {
                        FirstUploadCache.getInstance().setFirstUpload(false);
                        MarketStatisticsHelper.init(getApplication());
                    }
                }
            }
        });

        // 是否隐私合规
        boolean privacyRequired = !LibBaseSettings.getInstance().isPrivacyUpdated();
        // When isPrivacyUpdated returns false, checkPrivacy is requested; the listener from
        // setupPrivacyListener then runs initSdks on onPrivacyUpdate.
        if (privacyRequired) {
            // 需要走合规流程
            PrivacyUpdateCallBackManager.getInstance().checkPrivacy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        QLog.debug(getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        QLog.debug(getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.debug(TAG, "onTrimMemory");
    }

    private void checkAdReview() {
        // The keyword is added only when all three hold: review code 100, review enabled and
        // review matched.
        if (DeviceInfoCache.getInstance().getReviewCode() == 100 && DeviceInfoCache.getInstance().isReviewEnabled() && DeviceInfoCache.getInstance().isReviewMatched()) {
            AdManager.getInstance().addKeyword(ReviewRuleConfig.getInstance().getDefaultValue(ReviewFeatureKeys.chargeFcNotDisturb()));
        }
    }

    /**
     * 当隐私协议同意时，执行具体的初始化
     */
    private void initSdks() {
        // The listener that led here is removed before any SDK is initialized.
        if (null != privacyAgreedTask) {
            PrivacyUpdateCallBackManager.getInstance().removeListener(privacyAgreedTask);
        }

        // The subclass hook runs before every other step in this method.
        beforeInitSdks();
        // 是否能查询版本更新
        if (canCheckVersion()) {
            // Runs only if a subclass makes canCheckVersion return true; the result is only
            // logged, and reportDeviceInfo later reads VersionCheckManager.marketCheckFailed.
            VersionCheckManager.checkUpdate(this, new VersionCheckManager.VersionCheckCallback() {
                @Override
                public void onResult(boolean hasNewVersion) {
                    QLog.debug(TAG, "hasNewVersion : " + hasNewVersion);
                }
            });
        }

        // schedule with 3000 ms and flush bracket ConsentGatedStartup.init and the subclass
        // initExtraSdks hook.
        SdkInitTimer.schedule(3000L);
        // 初始化bugly
        QLog.debugDefault("privacyUpdateListener initBuglySdk");
        ConsentGatedStartup.init(this);

        initExtraSdks();
        SdkInitTimer.flush();

        // Scheduled with a 5000 ms value right after the flush above.
        DeferredProviderInstaller.schedule(5000L);
        QLog.debugDefault("privacyUpdateListener initProvider");

        // 通用sdk初始化
        SdkEntry.getInstance().initCore(instance, "122", ChannelUtils.getChannel(instance));
        QLog.debugDefault("privacyUpdateListener QCommonSdk.getInstance().init");
        // DeviceInfoCache.init runs before initHttp and checkAdReview, which read network status,
        // MAC, IMEI and the review flags from it.
        DeviceInfoCache.getInstance().init();
        QLog.debugDefault("privacyUpdateListener PrivacyDeviceInfoCache.getInstance().init()");

        // 网络请求配置初始化
        initHttp();
        QLog.debugDefault("privacyUpdateListener initHttp()");

        // 第三方市场搜索参数缓存
        MarketInfoCache.getInstance().initMarketInfo(this);
        QLog.debugDefault("privacyUpdateListener ThirdMarketSearchCache()");

        PrivacyPageTracker.getInstance().checkReadPrivacyPolicy();
        QLog.debugDefault("privacyUpdateListener checkReadPrivacyPolicy()");

        // 检查广告审核
        checkAdReview();
        QLog.debugDefault("privacyUpdateListener checkAdvp()");

        // With delayed init, loadOaid runs from the AppSettings listener instead of immediately,
        // so initCommonSdk waits for a settings change.
        if (needsDelayedInit()) {
            BaseApplication application = BaseApplication.this;
            AppSettings.getInstance().addListener(new AppSettings.AppSettingsListener() {
                @Override
                public void onAppSettingsChanged() {
                    application.loadOaid();
                }
            });
        } else {
            loadOaid();
        }
    }

    /**
     * 加载oaid
     */
    private void loadOaid() {
        QLog.debug(TAG, "loadOaid");
        // Both outcomes are posted to the main handler, so the header update and initCommonSdk run
        // on the main thread.
        OaidHelper.requestOaid(this, new OaidHelper.OaidCallback() {
            @Override
            public void onOAIDGetComplete(final String oaid) {
                getMainHandler(BaseApplication.this).post(() -> handleOaid(oaid));
            }

            @Override
            public void onOAIDGetError(Throwable e) {
                getMainHandler(BaseApplication.this).post(() -> handleOaidError());
            }

            // On success the OAID becomes the "oaId" common header before initCommonSdk; the error
            // path calls initCommonSdk without it, so startup still completes.
            private void handleOaid(String oaid) {
                HttpHeaders headers = new HttpHeaders();
                headers.put("oaId", oaid);
                HttpManager.getInstance().addCommonHeaders(headers);

                initCommonSdk();
            }

            private void handleOaidError() {
                initCommonSdk();
            }
        });
    }

    private void setupPrivacyListener() {
        // The listener is only created and registered here; initSdks removes it again.
        privacyAgreedTask = new PrivacyUpdateCallBackManager.PrivacyUpdateListener() {
            @Override
            public void onPrivacyUpdate() {
                initSdks();
            }
        };
        PrivacyUpdateCallBackManager.getInstance().addListener(privacyAgreedTask);
    }

    private void initHttp() {
        // easyhttp初始化
        HttpManager.getInstance().debug("EasyHttp", isAntiDebugDisabled());
        // 设置服务器地址
        String key = getAppKey();
        HttpManager.getInstance()
                .setBaseUrl(key)
                .addInterceptor(new LanguageParamInterceptor());

        // 默认添加公共请求头
        HttpHeaders headers = new HttpHeaders();
        // Slashes are stripped from the developer_path string; for example, "/dev/" becomes "dev".
        headers.put("company", getString(R.string.developer_path).replace("/", ""));
        headers.put("networkStatus", DeviceInfoCache.getInstance().getNetworkStatus());
        headers.put("mac", DeviceInfoCache.getInstance().getMac());
        headers.put("imei", DeviceInfoCache.getInstance().getImei());
        // Encryption is on unless isAntiDebugDisabled is overridden to true; the isEncrypt common
        // header records the choice as "1" or "0".
        if (isEncryptEnabled()) {
            headers.put("isEncrypt", "1");
            HttpManager.getInstance().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    final AesCrypto cryptoUtils = new AesCrypto();
                    // A request carrying isEncrypt "0" skips this interceptor entirely, with
                    // neither query encryption nor response decryption.
                    String isEncrypt = request.header("isEncrypt");
                    if ("0".equals(isEncrypt)) {
                        return chain.proceed(request);
                    }

                    // Only GET query strings are encrypted; other methods go out unchanged, but
                    // their responses are still decrypted below.
                    boolean isGetType = "GET".equals(request.method());
                    if (isGetType) {
                        String url = URLDecoder.decode(request.url().toString(), "utf-8");
                        // 加密
                        String[] split = url.split("\\?");
                        int length = split.length;
                        if (length > 1) {
                            String query = split[length - 1];
                            // If the query already decrypts, it is treated as a repeat and
                            // reported as an event, but it is still encrypted again on the next
                            // line.
                            try {
                                // 能解密说明参数已经加密过
                                cryptoUtils.decrypt(query);
                                QLog.debug("NetworkInterceptor", "重复加密");
                                QLog.debug("NetworkInterceptor", "url : " + url);
                                DataSdk.trackEvent(getAppContext(), "exception_request_encrypt_repeat", null);
                            } catch (Throwable thr) {

                            }
                            url = split[0] + "?" + cryptoUtils.encrypt(query);
                            request = request.newBuilder().url(url).build();
                        }
                    }

                    // body.string() reads the whole body, and that body cannot be read again, so a
                    // new body has to be attached to the returned response.
                    Response response = chain.proceed(request);
                    ResponseBody body = response.body();
                    String content = body.string();

                    ResponseBody body1;
                    // If decryption fails, the raw content goes back as is; in both cases the new
                    // body is typed text/plain.
                    try {
                        String decode = cryptoUtils.decrypt(content);
                        body1 = ResponseBody.create(MediaType.parse("text/plain"), decode);
                    } catch (Exception e) {
                        String decode = "解密失败 : " + content;
                        QLog.debugDefault(decode);
                        // 解密失败，直接返回
                        body1 = ResponseBody.create(MediaType.parse("text/plain"), content);
                    }

                    Response build = response.newBuilder()
                            .body(body1)
                            .build();

                    return build;
                }
            });
        } else {
            headers.put("isEncrypt", "0");
        }

        // Reports GET URLs with more than one "?" and never changes the request. "a?b=1?c=2"
        // splits into 3 parts and is reported, while "a?b=1?" gives 2 parts, because split drops
        // trailing empty strings, and is not reported.
        HttpManager.getInstance().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                boolean isGetType = "GET".equals(request.method());
                if (isGetType) {
                    String url = URLDecoder.decode(request.url().toString(), "utf-8");
                    // url 中出现多个 ? 时上报
                    String[] split = url.split("\\?");
                    int length = split.length;
                    if (length > 2) {
                        try {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("url", url);
                            DataSdk.trackEvent(getAppContext(), "pa_caurl", data);
                        } catch (Throwable thr) {

                        }
                    }

                }

                return chain.proceed(request);
            }
        });

        // 请求头设置
        HttpManager.getInstance().addCommonHeaders(headers);
    }

    public boolean needsRestart() {
        return false;
    }

    public boolean needsDelayedInit() {
        return false;
    }

    /**
     * 获取网络请求域名
     */
    public String getAppKey() {
        // Subclasses override this to point requests at a different server.
        return ScreenChecker.BASE_URL;
    }

    /**
     * Ties encryption to isAntiDebugDisabled, so one override controls both.
     */
    public boolean isEncryptEnabled() {
        return !isAntiDebugDisabled();
    }

    /**
     * Returning true turns on HTTP debug, turns off encryption (isEncrypt "0") and skips
     * registering the anti-debug callback in initCommonSdk.
     */
    public boolean isAntiDebugDisabled() {
        return false;
    }

    /**
     * 设置网络请求语言
     */
    public void setAppLanguage(String language) {
        HttpParams params = new HttpParams();
        params.put("appLanguage", language);
    }

    public static Application getAppContext() {
        return instance;
    }

    @Override
    public void beInjectedDebug() {
        // Only logs the event; subclasses override it to react.
        Log.d(TAG, "beInjectedDebug");
    }

    @Override
    public Object getSystemService(String name) {
        // Goes through getSystemServiceCompat so subclasses can intercept lookups, while
        // getSystemServiceSuper always reaches the platform implementation.
        return getSystemServiceCompat(name);
    }

    public Object getSystemServiceCompat(String name) {
        return super.getSystemService(name);
    }

    public Object getSystemServiceSuper(String name) {
        return super.getSystemService(name);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public ViewModelProvider getViewModelProvider() {
        // The cast requires the application context to be this BaseApplication. Each call builds a
        // new provider over the same store and cached factory, so it returns the same
        // BaseViewModel.
        return new ViewModelProvider((BaseApplication) getApplicationContext(), getViewModelFactory(this));
    }

    private ViewModelProvider.Factory getViewModelFactory(Application application) {
        // The factory is created on first use and cached.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    public BaseViewModel getViewModel() {
        // Null until onCreate has built the view model.
        return baseViewModel;
    }

    public boolean isAppInForeground() {
        return ActivityLifecycleManager.getInstance().isForeground();
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void onPreInit() {
        // 什么都不做
    }

    public void beforeInitSdks() {
        // 什么都不做
    }

    public void initExtraSdks() {
        // 什么都不做
    }

    /**
     * 是否能查询版本更新
     */
    public boolean canCheckVersion() {
        return false;
    }

    /**
     * 应用切换到前台
     */
    public void onForeground() {

    }

    /**
     * 应用切换到后台
     */
    public void onBackground() {
    }

    /**
     * Reached only from the OAID callbacks in loadOaid, after initSdks.
     */
    public void initCommonSdk() {
        QLog.debug(TAG, "initCommonSdk");

        if (!isAntiDebugDisabled()) {
            AntiDebug.setAntiDebugCallback(this);
        }
        // Routes each foreground change to the onForeground or onBackground hook.
        ActivityLifecycleManager.getInstance().setAppStatusListener(new ActivityLifecycleManager.AppStatusListener() {
            @Override
            public void onAppStatusChanged(boolean foreground) {
                if (foreground) {
                    // 切到前台
                    Log.i(getTag(), "onForeground");
                    onForeground();
                } else {
                    // 切到后台
                    Log.i(getTag(), "onBackground");
                    onBackground();
                }
            }
        });

        // 隐私版本号检查
        PrivacyUpdateController.getInstance().checkUpdate(this);
    }

    /**
     * Returns the channel value, the same string passed to SdkEntry.initCore.
     */
    public String getAppDeviceId() {
        return ChannelUtils.getChannel(this);
    }

    /**
     * 是否开启了show touches（显示触摸操作）
     */
    public boolean isShowTouchesEnabled(Context context) {
        try {
            // Only the exact value 1 counts as enabled; a missing setting reads as 0, and any
            // error returns false.
            int value = Settings.System.getInt(context.getContentResolver(), "show_touches", 0);
            QLog.debug(TAG, "isShowTouchesEnabled : " + value);
            return value == 1;
        } catch (Throwable e) {
            QLog.debug(TAG, "isShowTouchesEnabled error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private boolean isVivoScreenRecord(Context context) {
        try {
            // Any positive value of this vendor setting counts as recording; missing or failing
            // reads give false.
            int recordState = Settings.System.getInt(context.getContentResolver(), "vivo_screen_record_switch_setting", 0);
            QLog.debug(TAG, "isVivoScreenRecord : " + recordState);
            return recordState > 0;
        } catch (Throwable e) {
            QLog.debug(TAG, "isVivoScreenRecord error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开发者选项是否开启
     */
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // There is no try here; inside reportDeviceInfo, exceptions are caught by that method's
        // catch.
        return Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) > 0;
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo() {
        // 上报风险信息
        PrivacyPageTracker.getInstance().reportRiskInfo();
        // Runs on every true loading value from onCreate, so events can be sent more than once per
        // process.
        DeviceInfoCache.getInstance().reportInstallSource();
        // 检测 display 数量
        logDisplayInfo(this);

        // 检测网络代理
        DeviceInfoCache.getInstance().checkProxy();

        try {
            // show touches（显示触摸报点）
            boolean b = isShowTouchesEnabled(this);
            if (b) {
                DataSdk.trackEvent(this, "pa_tt", null);
            }
            // vivo 系统录屏
            boolean vivoScreenRecord = isVivoScreenRecord(this);
            if (vivoScreenRecord) {
                DataSdk.trackEvent(this, "pa_vsr", null);
            }
            // 开发者选项
            boolean devSetting = isDevelopmentSettingsEnabled(this);
            if (devSetting) {
                DataSdk.trackEvent(this, "pa_dev", null);
            }
            // A null brand becomes "" so that toLowerCase and the two substring checks for the
            // listed brand strings cannot fail.
            String brand = Build.BRAND;
            if (brand == null) {
                brand = "";
            }
            brand = brand.toLowerCase();
            if (brand.contains("vivo") || brand.contains("iqoo")) {
                // The log property is only logged, not sent.
                String logStatus = SystemPropertyReader.getProperty("persist.sys.vivolog.state", "");
                QLog.debug(TAG, "logStatus : " + logStatus);

                // A missing setting gives -1, which is sent as the string "-1".
                int screenRefresh = Settings.Global.getInt(getContentResolver(), "vivo_screen_refresh_rate_mode", -1);
                QLog.debug(TAG, "screenRefresh : " + screenRefresh);

                HashMap<String, Object> data = new HashMap<>();
                data.put("fps", screenRefresh + "");
                DataSdk.trackEvent(this, "pa_v_fps", data);
            }
            // This static flag is read as it stands now, so a version check that has not finished
            // yet sends no event.
            if (VersionCheckManager.marketCheckFailed) {
                // 检查版本失败
                DataSdk.trackEvent(this, "ct_e_ckver", null);
            }
        } catch (Throwable thr) {

        }
    }

    /**
     * OPPO 部分机型上停止 FinalizerWatchdogDaemon
     */
    private void stopFinalizerWatchdog() {
        // Only device models whose string contains one of the three listed names continue, and
        // only below API 28.
        String model = Build.MODEL;
        QLog.debug(TAG, model);
        if (!TextUtils.isEmpty(model)
                && (model.contains("OPPO R9")
                || model.contains("OPPO A57")
                || model.contains("OPPO A37"))) {
            // do nothing
        } else {
            return;
        }

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            QLog.warn(TAG, "stopWatchDog, do not support after Android P, just return");
            return;
        }

        try {
            // First sets the daemon's inherited thread field to null, falling back to its stop
            // method; every failure is only printed, never rethrown.
            Class<?> daemonsClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = daemonsClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);

            try {
                Field threadField = daemonsClass.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(instance, null);
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    Method stopMethod = daemonsClass.getSuperclass().getDeclaredMethod("stop");
                    stopMethod.setAccessible(true);
                    stopMethod.invoke(instance);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册生命周期
     */
    private void registerActivityCallbacks() {
        // Every callback forwards its state to ActivityLifecycleManager, which initCommonSdk uses
        // for foreground and background events.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                ActivityLifecycleManager.getInstance().dispatchState(activity, LifecycleState.CREATED);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ActivityLifecycleManager.getInstance().dispatchState(activity, LifecycleState.STARTED);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityLifecycleManager.getInstance().dispatchState(activity, LifecycleState.RESUMED);
                // Analytics run only when isPrivacyUpdated returns false, the same condition under
                // which onCreate calls checkPrivacy.
                boolean privateComplianceUpdate = LibBaseSettings.getInstance().isPrivacyUpdated();
                if (!privateComplianceUpdate) {
                    // BaseActivity pages are skipped here, and other activities are tracked under
                    // their simple class name.
                    if (!(activity instanceof BaseActivity)) {
                        String className = activity.getClass().getSimpleName();
                        // 继承 Activity 而不是 BaseActivity 的页面在这里统计
                        DataSdk.onPageStart(activity, className);
                    }

                    DataSdk.onActivityResume(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ActivityLifecycleManager.getInstance().dispatchState(activity, LifecycleState.PAUSED);
                boolean privateComplianceUpdate = LibBaseSettings.getInstance().isPrivacyUpdated();
                // Mirrors the resume branch, so page start and end events pair up for the same
                // activities.
                if (!privateComplianceUpdate) {
                    if (!(activity instanceof BaseActivity)) {
                        String className = activity.getClass().getSimpleName();
                        // 继承 Activity 而不是 BaseActivity 的页面在这里统计
                        DataSdk.onPageEnd(activity, className);
                    }
                    DataSdk.onActivityPause(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ActivityLifecycleManager.getInstance().dispatchState(activity, LifecycleState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityLifecycleManager.getInstance().dispatchState(activity, LifecycleState.DESTROYED);
            }
        });
    }

    /**
     * Logs each display, then sends the joined names only when more than one display exists;
     * exceptions are logged rather than thrown.
     */
    public void logDisplayInfo(Context context) {
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) {
                QLog.warn("DisplayCheck", "DisplayManager is null");
                return;
            }
            Display[] displays = displayManager.getDisplays();
            StringBuilder sb = new StringBuilder();
            for (Display display : displays) {
                QLog.debug("DisplayCheck",
                        "Display ID: " + display.getDisplayId() + "\n" +
                                "Name: " + display.getName() + "\n" +
                                "Flags: " + display.getFlags() + "\n" +
                                "Width: " + display.getWidth() + ", Height: " + display.getHeight() + "\n" +
                                "--------------------------");
                // Names are joined with ", "; for example, displays "A" and "B" give "A, B".
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(display.getName());
            }
            if (displays.length > 1) {
                // 多个屏幕
                HashMap<String, Object> data = new HashMap<>();
                data.put("names", sb.toString());
                DataSdk.trackEvent(context, "pa_dsp", data);
            }
        } catch (Exception e) {
            QLog.error("DisplayCheck", "检测Display异常 : " + e.getMessage());
        }
    }

}
