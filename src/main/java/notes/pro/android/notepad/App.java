/*
 * Sets up the app's process-wide services and exposes them through static fields. onCreate
 * publishes this instance and the application context under several aliases, starts MMKV and the
 * shared UserConfig, and in the main process opens or re-upgrades the database. It then registers
 * the sync tasks, the payment-complete and logout listeners, and an activity-state tracker.
 * initCommonSdk runs initApp before the base class's own setup. initExtraSdks posts
 * initInBackground to the main thread, where Firebase, remote config and ads start. The nested
 * AppOpenAdManager caches one app-open ad and shows it only on activities that pass a name filter.
 */
package notes.pro.android.notepad;

import ad.mediation.AdConfig;
import ad.mediation.CacheInfo;
import ad.mediation.LoadTask;
import ad.mediation.base.AdManager;

import category.sync.CategorySyncHelper;
import category.sync.NoteSyncHelper;
import category.sync.StartupCallback;
import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import app.prefs2.DbVersionPrefs;
import app.download.DownloadConfig;
import app.prefs.ThemeConfig;
import app.stats.event.VipPageEvents;
import app.util3.NetworkUtils;
import app.util3.ThemeHelper;
import app.util3.ThreadPools;

import common.language.core.MultiLanguages;
import com.pridelor.libbase.utils.LibBaseSettings;
import com.pridelor.libbase.utils.ScreenChecker;
import app.modules.sync.CapacityHelper;
import app.modules.sync.SyncTaskManager;
import feature.startup.init.AppInitHelper;

import app.core.lifecycle.ActivityStack;
import app.core.lifecycle.LifecycleState;
import platform.core.process.ProcessUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.FirebaseApp;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.appbase.event.EventDispatcher;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.scafflibbase.BaseScaffApplication;
import com.pridelor.libbase.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class App extends BaseScaffApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Holds at most one cached ad. loadAd fills loadedAd asynchronously, and showAdIfAllowed
     * consumes it. Dismissal or a failed show clears loadedAd and immediately calls loadAd again,
     * so after every show attempt one new request is in flight. An ad that is not ready also
     * triggers a load.
     */
    public static class AppOpenAdManager {
        private AppOpenAd loadedAd = null;       // 已加载的广告实例，null 表示暂无广告
        private boolean isLoading = false;        // 是否正在加载广告
        private boolean isShowing = false;        // 是否正在展示广告（防止重复展示）
        private long loadTime = 0;                // 广告加载完成的时间戳（毫秒）

        public static void warmUp() { }

        /**
         * 加载开屏广告
         * - 如果正在加载中或已有可用广告则跳过
         * - 请求成功后记录加载时间并缓存广告实例
         */
        public void loadAd(Context context) { 
            // Besides an in-flight request, a cached ad younger than four hours also suppresses
            // the request. A cached ad older than that counts as unavailable and is replaced by a
            // new load, so repeated calls never start duplicate requests.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            // The request is portrait-only, and the result arrives later in the callback, so
            // loadAd returns before any ad exists and isLoading is what blocks overlapping calls
            // meanwhile.
            AppOpenAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            loadedAd = ad;
                            isLoading = false;
                            // Wall-clock milliseconds; isLoadedWithin measures the ad's age
                            // against this value.
                            loadTime = (new Date()).getTime();
                            QLog.debug("AppOpenAdManager", "onAdLoaded." );
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failure leaves loadedAd as it was (null or stale) and schedules no
                            // retry; the next loadAd call, such as the one after a show attempt,
                            // tries again.
                            isLoading = false;
                            QLog.debug("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage() );
                        }
                    });
        }

        public void showAd(Activity activity) {
            // StartupCallback.INSTANCE is the completion listener, so it runs when the ad is
            // dismissed, fails to show, or is not ready. It is not run when the activity is
            // blocked or there is no network.
            showAdIfAllowed(activity, StartupCallback.INSTANCE);
        }

        /**
         * 检查广告加载时间是否在有效期内
         * @param numHours 允许的最大有效时长（小时）
         * @return true 表示距加载完成未超过 numHours 小时
         */
        private boolean isLoadedWithin(long numHours) {
            // Example: with loadTime 0 (nothing ever loaded) the difference is the whole epoch
            // time, far over any limit, so the result is false. If the clock moves backward past
            // loadTime, the difference is negative and the ad counts as fresh.
            long dateDifference = (new Date()).getTime() - loadTime;
            // For numHours 4 this is 4 * 3600 * 1000 = 14,400,000 ms.
            long numMilliSeconds = numHours * 3600 * 1000;
            return dateDifference < numMilliSeconds;
        }

        /**
         * 判断当前是否有可用的开屏广告
         * @return true 表示广告已加载且未超过 4 小时，可以立即展示
         */
        private boolean isAdAvailable() {
            // The null check runs first, so a manager that never loaded returns false without
            // looking at loadTime.
            return loadedAd != null && isLoadedWithin(4);
        }

        /**
         * 如果广告可用则展示开屏广告
         * - 正在展示时不重复展示
         * - 当前 Activity 不允许展示或无网络时直接结束
         * - 广告未就绪、关闭或展示失败后回调并预加载下一条广告
         * @param activity       触发展示的当前 Activity
         * @param onAdComplete   广告处理完成后的回调
         */
        private void showAdIfAllowed(final Activity activity, App.OnAdCompleteListener onAdComplete) {
            // isShowing is cleared only in the dismiss and fail-to-show callbacks, so every call
            // between show() and one of those returns here without effect.
            if (isShowing) {
                return;
            }

            // Activity does not override Object.toString in the platform, so by default this is
            // the fully qualified class name plus a hash, and package segments take part in the
            // matches below.
            String activityName = activity.toString();
            // A fragment anywhere in activity.toString() blocks the ad, except "ad", which is
            // looked for only in the simple class name; every match is case-sensitive.
            boolean blockedByActivity = activityName.contains("SplashActivity")
                    || activityName.contains("WelcomActivity")
                    || activityName.contains("EditActivity")
                    || activityName.contains("applovin")
                    || activityName.contains("google")
                    || activity.getClass().getSimpleName().contains("ad")
                    || activityName.contains("Vip");
            boolean allowedToShow = !blockedByActivity;

            // A blocked activity ends the call silently: no analytics, no completion callback and
            // no preload.
            if (allowedToShow) {
                // Each allowed attempt logs this event plus exactly one of the with-network or
                // no-network events that follow.
                AnalyticsLogger.getOrCreate().logAdMeetRule("open_ad");
                if (NetworkUtils.isNetworkConnected(App.instance)) {
                    AnalyticsLogger.getOrCreate().logAdWithNetwork("open_ad");

                    // The listener runs before the new load starts, so the caller continues at
                    // once and a later call can show the ad once it has loaded.
                    if (!isAdAvailable()) {
                        QLog.debug("AppOpenAdManager", "The app open ad is not ready yet." );
                        onAdComplete.onAdComplete();
                        loadAd(activity);
                        return;
                    }

                    // The callback is attached before show() so that dismissal and show failure
                    // are both observed. Each path clears loadedAd and isShowing before calling
                    // loadAd, because otherwise isAdAvailable would still be true and loadAd would
                    // return without requesting.
                    loadedAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    loadedAd = null;
                                    isShowing = false;
                                    onAdComplete.onAdComplete();
                                    loadAd(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    loadedAd = null;
                                    isShowing = false;
                                    onAdComplete.onAdComplete();
                                    loadAd(activity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() { }
                            });

                    if (allowedToShow) {
                        loadedAd.show(activity);
                        // lastAdShowTime is App's static field and records when show() was
                        // requested, not when the ad actually appeared on screen.
                        lastAdShowTime = System.currentTimeMillis();
                        isShowing = true;
                        AnalyticsLogger.getOrCreate().logAdShow("open_ad");
                    }
                    return;
                }
                // Without network the listener is not called and no load is attempted, so the ad
                // only preloads again on a later attempt that has a connection.
                AnalyticsLogger.getOrCreate().logAdNoNetwork("open_ad");
            }
        }
    }

    /**
     * Created in initApp. onActivityStarted reads isShowing on it, so it has to exist before the
     * first activity starts.
     */
    private AppOpenAdManager appOpenAdManager;
    /**
     * The last started activity. It is left unchanged while an open ad is showing, so it keeps the
     * activity that was current before the ad rather than the ad's own screen.
     */
    private Activity currentActivity;
    public interface OnAdCompleteListener {
        void onAdComplete();
    }

    private PayListener payListener;
    /**
     * Bound to the main looper at construction, so anything posted through getMainHandler runs on
     * the UI thread whichever thread posts it.
     */
    private Handler mainHandler2 = new Handler(Looper.getMainLooper());

    public static boolean isPremiumBuild() {
        return false;
    }

    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * Delegates to canShowAds, so it reports the paid state described there.
     */
    public static boolean isPremiumUser() {
        return canShowAds();
    }

    public static boolean isFeatureOff() {
        return false;
    }

    /**
     * Whether the user has paid (its callers read it as "is VIP"): a Play subscription or the
     * one-time purchase that BillingManager records, else a payment that PayBannerManager reports.
     */
    public static boolean canShowAds() {
        // Reads userConfig, which onCreate assigns, so calling this earlier fails. Either flag
        // short-circuits the check; otherwise a new PayBannerManager is built on every call to
        // answer.
        if (userConfig.getHasSubscribe() || userConfig.isAlwaysEnabled()) {
            return true;
        }
        return new PayBannerManager().hasPaid();
    }

    // initInBackground 执行后置为 true
    public static boolean sdkInitialized = false;

    // 上次广告展示的时间戳
    public static long lastAdShowTime = 0;

    //保存用户配置信息的类
    public static UserConfig userConfig, config, userPrefs, appConfig, prefs;

    /**
     * Assigned in initApp; getPreferences opens the same file name with the same mode.
     */
    public static SharedPreferences preferences;
    //语言状态
    public static Locale locale;
    // 当前 Application 实例
    public static App instance, instance2, app, appInstance, application, context;//NOSONAR
    public static boolean isInitialized;
    // 共享的缓存线程池，用于执行后台任务
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static StringBuffer logBuffer = new StringBuffer();

    // 创建一个全局的缓存池
    public static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    // 日志标签
    private static final String TAG = App.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    public static void runInBackground(Runnable task) {
        executor.execute(task);
    }

    /**
     * Reads instance and userConfig, so it relies on onCreate having assigned both. Registering
     * this object first lets App's own activity callbacks, which need appOpenAdManager, see every
     * activity.
     */
    private void initApp() {
        registerActivityLifecycleCallbacks(this);
        DownloadConfig.setDefaultBaseUrl(instance.getResources().getString(R.string.font_res_url));
        // The first-open flag makes this timestamp be written once only. It is written before
        // refreshVipStatus, which compares against it, so on the very first launch the difference
        // is near zero and the user stays new.
        if (!userConfig.getFirstOpen()) {
            userConfig.setFirstTime(System.currentTimeMillis());
            userConfig.setFirstOpen(true);
        }
        preferences = getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        appOpenAdManager = new AppOpenAdManager();
        refreshVipStatus();
        // Adds App as an observer of the whole process, so ON_START reaches onMoveToForeground
        // through App_LifecycleAdapter each time the app comes to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * WebView.setDataDirectorySuffix exists from API 28 and must run before any WebView is created
     * in the process; any exception it throws is discarded here.
     */
    private void setWebViewDataSuffix() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(getPackageName());
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Clears the new-user flag once a full day has passed since the first-open time. Example:
     * first time T, now T + 86,400,000 ms gives a difference equal to DAY_IN_MILLIS, so >= holds
     * and the flag is cleared; one millisecond less keeps it.
     */
    private void refreshVipStatus() {
        if (userConfig.getNewUser()) {
            if (System.currentTimeMillis() - userConfig.getFirstTime()
                    >= DateUtils.DAY_IN_MILLIS) {
                userConfig.setNewUser(false);
                // 如果超过一天，设置为非新用户
            }
        }
    }

    /**
     * A second callback set, separate from App's own. It records each lifecycle state into
     * ActivityStack, whose records the payment-complete listener scans for MainActivity. Resume
     * also notifies LibBaseSettings, and save-instance-state is not recorded.
     */
    private void registerResumeCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityStack.getInstance().setActivityState(activity, LifecycleState.RESUMED);
                LibBaseSettings.getInstance().onResume();
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityStack.getInstance().setActivityState(activity, LifecycleState.CREATED);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ActivityStack.getInstance().setActivityState(activity, LifecycleState.STARTED);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ActivityStack.getInstance().setActivityState(activity, LifecycleState.PAUSED);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ActivityStack.getInstance().setActivityState(activity, LifecycleState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityStack.getInstance().setActivityState(activity, LifecycleState.DESTROYED);
            }
        });
    }

    /**
     * Null until onCreate assigns it; getAppContext casts it to Application.
     */
    public static Context appContext;
    public static Application getAppContext() {
        return (Application) appContext;
    }

    public static Context getAppContext2() { return appContext; }
    public static Context getContext() { return appContext; }
    public static App getInstance() { return instance; }
    /**
     * Value 2 is the one onConfigurationChanged reacts to.
     */
    public static int getThemeMode() { return userConfig.getThemeState(); }

    /** The names Kotlin callers reach the application by. */
    public static final class Companion {
        public static App instance2;
        public static Context appContext2;
    }

    /**
     * isAdEnabled answers true for every tag, because isDebugBuild always returns false.
     * Per-position cache lists come from RemoteConfigHelper, which initInBackground initialises
     * before calling this. The banner task is built purely from resource ids.
     */
    private void initAds() {
        AdConfig.AdConfigBuilder adConfig1Builder = new AdConfig.AdConfigBuilder();
        adConfig1Builder.withAdUnitId("11")
                .withProphetId("notes");

        AdManager.setDebugMode(true);

        AdManager.init(new AdManager.AdCallback() {
            @Override
            public boolean isAdEnabled(String adTag) {
                return !App.isDebugBuild();
            }

            @Override
            public List<CacheInfo> getCacheInfoList(String adPosition) {
                return RemoteConfigHelper.getRemoteList(adPosition);
            }
        }, this, adConfig1Builder.build());
        AdManager.loadBanner("notes_home_native_banner", new LoadTask.LoadTaskBuilder(R.layout.ix)
                .setWidth(R.id.c_)
                .setHeight(R.id.c9)
                .setMaxWidth(R.id.c1)
                .setMaxHeight(R.id.bz)
                .setRetryCount(R.id.c5)
                .setCacheMode(R.id.bt)
                .setFlags(R.id.c3)
                .build());
    }

    /**
     * Goes through getAppContext, so it only works after onCreate has set appContext.
     */
    public static SharedPreferences getPreferences() {
        return getAppContext().getSharedPreferences(
                "notes.pro.android.notepad_preferences",
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    /** Runs once the privacy terms are agreed to, off the main thread (BaseApplication's hook). */
    @Override
    public void initExtraSdks() {
        // The VIP and ad-switch reports run on the calling thread, before the main-thread work
        // below is posted.
        super.initExtraSdks();
        VipPageEvents.reportIndividualityAdSwitch(LibBaseSettings.getInstance().isAdEnabled());
        VipPageEvents.reportIsVip(VipInfoManager.getInstance().getVipInfo().isVip);

        AppInitHelper.Initializer.start(this);
        // Posting defers initInBackground to a later main-thread turn, so Firebase, remote config
        // and ads start on the UI thread after this method has returned.
        ContextCompat.getMainExecutor(this).execute(new Runnable() {
            @Override
            public void run() {
                QLog.debugDefault("RemoteConfig init");
                initInBackground(App.this);
            }
        });
        // Each successful login moves the database user-id update and the capacity refresh to
        // ThreadPools.executor, off the thread that delivers the callback. A new listener is added
        // each time this method runs.
        LoginManager.getInstance().addListener(new NoOpLoginCallback() {
            @Override
            public void onSuccess(String token) {
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DbHelper.getInstance().updateUserId();
                        SyncTaskManager.getInstance().refreshCapacity();
                    }
                });
            }
        });

    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null disables the
     * notification in onPayFinished.
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Runs on whatever thread calls it. Firebase starts first, then remote config, then ads, whose
     * cache lists are read from remote config; the active event is logged and the WebView data
     * suffix is set last.
     */
    public void initInBackground(@NonNull App app) {
        /* Init FirebaseApp. */
        FirebaseApp.initializeApp(app);

        // Set right after Firebase starts and before remote config and ads, so true means only
        // that this sequence has begun.
        sdkInitialized = true;
        RemoteConfigHelper.init();
        //广告初始化
        app.initAds();


        /* 上报应用活跃事件 */
        AnalyticsLogger.getOrCreate().logUserEvent("app_active");

        app.setWebViewDataSuffix();
    }
    
    @Override
    public void onPayFinished(String privilegePeriod, PayExecuteActivity.VipTypeItem vipTypeItem) {
        // Base handling runs first, then the registered listener, if any, is told the payment
        // succeeded.
        super.onPayFinished(privilegePeriod, vipTypeItem);
        if (payListener != null) {
            payListener.onPaySuccess();
        }
    }

    /**
     * Language choice 0 means the device locale from getCurrentLocale; any other value is looked
     * up in ThemeConfig.localeMap. If building the locale context throws, the unmodified base is
     * attached instead. MultiDex is installed after either path.
     */
    @Override
    public void attachBaseContext(Context base) {
        try {
            locale = ScreenUtils.getCurrentLocale();
            Context context = ScreenUtils.createLocaleContext(base, ScreenUtils.getInstance(base).getLanguageSelect() == 0 ? locale : ThemeConfig.localeMap.get(ScreenUtils.getInstance(base).getLanguageSelect()));
            super.attachBaseContext(context);
        } catch (Exception ignored) {
            super.attachBaseContext(base);
        }
        MultiDex.install(this);
    }

    /**
     * True only when both the device check passes and the base application's device id contains
     * "cn_huawei".
     */
    public boolean isHuaweiChannel() {
        return ScreenChecker.isHuawei(this)
                && ((BaseApplication) BaseApplication.getAppContext()).getAppDeviceId().contains("cn_huawei");
    }

    public Handler getMainHandler() {
        return mainHandler2;
    }

    /**
     * initApp runs before the base setup, so this object's callbacks, preferences and ad manager
     * exist by the time super.initCommonSdk runs.
     */
    @Override
    public void initCommonSdk() {
        initApp();
        super.initCommonSdk();
    }
    /**
     * Matches the current pid against the running processes. Returns null for a null context, when
     * no entry matches, or when any exception occurs, including a null process list.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    @Override
    public void onCreate() {
        // Empty here, and it runs before the static instance fields are assigned.
        onPreCreateHook();

        ToastUtils.setEnabled(true);
        // Every alias refers to this one object and is set before super.onCreate, so the fields
        // already hold this instance when the base class's onCreate runs.
        instance = instance2 = app = appInstance = application = context = Companion.instance2 = this;
        appContext = Companion.appContext2 = getApplicationContext();

        super.onCreate();
        // DbVersionPrefs and the other MMKV stores below need MMKV started first.
        MMKV.initialize(this);

        // UserConfig is built after MMKV.initialize, and all five aliases share that one instance;
        // canShowAds, initApp and getThemeMode all read it.
        userConfig = config = userPrefs = appConfig = prefs = UserConfig.UserConfigProvider.create(this);

        // For the channel check to pass, the banner icons and titles are replaced with the
        // invalid-sync arrays.
        if (isHuaweiChannel()) {
            PaySdk.getInstance().setBannerIconsRes(R.array.qnet_invalid_sync_banner_icons);
            PaySdk.getInstance().setBannerTitlesRes(R.array.qnet_invalid_sync_banner_title);
        }

        EventDispatcher.getInstance().addListener(new EventDispatcher.EventCallback() {

            @Override
            public void onEvent() {
                QLog.debug(TAG, "CLoseAdShowVipPageEvent");
                VipPageEvents.onEvent("close_ads");
            }
        });

        // Database work happens only in the main process. If the previous upgrade was not recorded
        // as successful, upgradeV8 runs again on the writable database; otherwise opening the
        // writable database is all that happens.
        if (ProcessUtil.isMainProcess(this)) {
            if (!DbVersionPrefs.getInstance().isUpdateSuccess()) {
                QLog.debug(TAG, "再次尝试数据升级");
                DbHelper.getInstance().upgradeV8(DbHelper.getInstance().getWritableDatabase());
            } else {
                QLog.debug(TAG, "第一次数据升级");
                DbHelper.getInstance().getWritableDatabase();
            }
        }

        // 同步
        SyncTaskManager.init(this);
        // Category and note sync helpers are added after SyncTaskManager.init, which they depend
        // on.
        SyncTaskManager.getInstance().addTask(CategorySyncHelper.getInstance());
        SyncTaskManager.getInstance().addTask(NoteSyncHelper.getInstance());
        CapacityHelper.getInstance().setOutOfCapacityListener(() -> ToastUtils.showToast(this, R.string.sync_space_full));

        MultiLanguages.init(this);
        // 支付完成后若 MainActivity 已不在栈中，则重新启动它
        PaySdk.getInstance().setCompleteListener(new PaySdk.PayCompleteListener() {
            @Override
            public void onComplete() {
                // Records hold weak references; a cleared one yields null, and instanceof is false
                // for null, so collected activities never count as MainActivity.
                boolean mainActivityExisted = false;
                List<ActivityStack.ActivityRecord> records = ActivityStack.getInstance().getRecords();
                for (ActivityStack.ActivityRecord record : records) {
                    Activity activity = record.activityRef.get();
                    if (activity instanceof MainActivity) {
                        mainActivityExisted = true;
                    }
                }
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                // Every tracked activity is finished first, so MainActivity starts as the only
                // screen.
                if (!mainActivityExisted) {
                    CrashReporter.reportCaughtException(new Exception("MainActivity back desk error"));
                    ActivityStack.getInstance().finishAllActivities();
                    Intent intent = new Intent(App.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        // 登出账号前清空该账号下的数据
        LoginEventManager.getInstance().addLoginListener(new LoginEventManager.LoginListener() {
            @Override
            public void onBeforeLogoutAccount() {
                QLog.debug(TAG, "onBeforeLogoutAccount");
                // The open id is read inside the new thread when it runs, not when the callback
                // fires.
                new Thread(() -> DbHelper.getInstance().logoutAccountDb(UserInfoManager.getInstance().getOpenId())).start();
            }
        });

        registerResumeCallbacks();
    }

    public void onPreCreateHook() { }

    public boolean isTestMode() {
        return false;
    }

    public boolean isAntiDebugDisabled() {
        return false;
    }

    public boolean isGuideDisabled() {
        return false;
    }

    public boolean isThemeHintDisabled() {
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Fires on every creation of the payment activity, including recreation after a
        // configuration change, so each one reports a VIP page create.
        if (activity instanceof PayExecuteActivity && activity != null) {
            QLog.debug(TAG, "PayExecuteActivity onCreate");
            VipPageEvents.reportVipPageCreate();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an open ad is on screen, skipping keeps currentActivity on the activity that was
        // current before the ad.
        if (appOpenAdManager.isShowing) {
            return;
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
    
    /**
     * The locale is chosen by the same rule as attachBaseContext. The locale context is used only
     * when theme state is 2, where the new uiMode is saved and night mode is applied to it. The
     * null check covers a configuration change arriving before onCreate sets userConfig.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale appLocale = null;
        if (ScreenUtils.getInstance(this).getLanguageSelect() == 0) {
            appLocale = ScreenUtils.getCurrentLocale();
        } else {
            appLocale = ThemeConfig.localeMap.get(ScreenUtils.getInstance(this).getLanguageSelect());
        }
        Context finalContext = this;
        if (appLocale != null) {
            finalContext = ScreenUtils.createLocaleContext(this, appLocale);
        }
        if (userConfig != null && userConfig.getThemeState() == 2) {
            ThemeHelper.INSTANCE.setSavedUiMode(newConfig.uiMode);
            ThemeHelper.applyNightModeContext(finalContext);
        }
    }

    /**
     * Invoked through App_LifecycleAdapter on each process ON_START; its body is empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
    }

    public interface PayListener {
        void onPaySuccess();
    }
}
