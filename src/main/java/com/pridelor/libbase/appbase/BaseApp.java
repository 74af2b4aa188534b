/*
 * Wires app-wide startup for login, VIP status, payment, ads, event tracking and crash reporting,
 * and attaches login and pay behaviour to each pay page as it is created. onPreInit sets up crash
 * reporting. onCreate gets the shared view model and pre-starts the ad SDK. initCommonSdk adds
 * common HTTP headers, registers login and logout listeners, starts login and tracking, and
 * registers activity callbacks. It then runs the VIP, pay and ad startup on a new thread. VIP
 * status is the shared signal: every VIP update turns splash ads on or off as the inverse of
 * isVip. The instance fields shareViewModel, payResult and payLoginListeners carry state between
 * these callbacks.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.utils.LibBaseSettings;
import network.http.client.callback.ApiObserver;
import network.http.client.ApiClient;
import network.http.client.exception.ApiException;
import app.core.lifecycle.ActivityStack;
import app.core2.SdkEntry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.kwad.sdk.api.proxy.app.AdSdkFileProvider;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.http.AdConfigLoader;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.bean.FragmentTabBean;
import com.pridelor.libbase.appbase.event.EventReporter;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.utils.AppFeatureConfig;
import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.data.DeviceParams;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.callback.OnResetPayListener;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.QlogOssServiceHelper;
import com.pridelor.libbase.utilcode.util.PhoneUtils;
import com.pridelor.libbase.utils.AppSettings;
import com.pridelor.libbase.utils.AudioRecordUtils;
import com.pridelor.libbase.utils.ConsentGatedStartup;
import com.pridelor.libbase.utils.ChannelUtils;
import qcom.common.util.DeviceUuidFactory;
import com.pridelor.libbase.utils.ExtraInfoUtils;
import com.pridelor.libbase.utils.OaidHelper;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.zhouyou.http.model.HttpHeaders;

/**
 * Subclasses change behaviour through the empty or constant hooks below (onLoginSuccess,
 * onPayFinished, onPaySuccess2, isAdEnabled, isSplashDisabled, useSimpleLogin, initExtraSdk,
 * initBackgroundSdk) rather than by editing the startup sequence.
 */
public class BaseApp extends BaseApplication {
    private static final String TAG = BaseApp.class.getSimpleName();
    /**
     * Null until onCreate assigns it; refreshVipShare, the logout listener and the pay listeners
     * all dereference it.
     */
    private ShareAppViewModel shareViewModel;

    /**
     * Created empty in the constructor; getBeanList hands out this same list, so callers fill it
     * in place.
     */
    private ArrayList<FragmentTabBean> beanList;
    // The login listener of each pay page, removed when that page is destroyed.
    private final Map<Activity, LoginManager.LoginTokenListener> payLoginListeners = new HashMap<>();

    public BaseApp() {
        beanList = new ArrayList<>();
    }

    /**
     * 初始化登录SDK
     */
    private void initLoginSdk() {
        QLog.debug(TAG, "initLoginSdk");
        // With the default false, QQ and WeChat login are set up here; the simple path only warms
        // LoginManager up.
        if (useSimpleLogin()) {
            LoginManager.warmUp(this);
        } else {
            LoginManager.setupWithContext(this);
            LoginManager.getInstance().initQq(this);
            LoginManager.getInstance().initWeChat(this);
        }
    }

    /**
     * 初始化第三方sdk
     */
    private void initThirdSdk() {
        // The subclass hook runs first on the SDK thread, so anything it sets up is ready before
        // VIP, pay and ads start.
        initBackgroundSdk();
        QLog.debug(TAG, "initThirdSdk");
        initVipInfo();
        QLog.debug(TAG, "initVipInfo");
        String deviceId = getAppDeviceId();
        // Uses whatever VIP info is already held, before the fetch started above returns; the
        // fetch callback and the LiveData observer correct it later.
        SplashAdManager.getInstance().setSplashEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
        PaySdk.getInstance().initSdk(getApplicationContext(),deviceId);
        QLog.debug(TAG, "QPaySdk.getInstance().init");
        QAdSdk.getInstance().start();
        QLog.debug(TAG, "sdkIsInit complete");
        // Set only after pay and ads have started, and before listeners are notified, so anyone
        // reacting to init completion sees the flag already true.
        getViewModel().sdkInitialized = true;
        getViewModel().loadingState.postValue(Boolean.TRUE);
        SdkInitCallBackManager.getInstance().notifyInitComplete();

    }

    /**
     * 获取VIP信息
     */
    private void initVipInfo() {
        // A failed fetch is ignored and splash stays as decided from the held VIP info.
        VipInfoManager.getInstance().fetchVipInfo(new ApiObserver<VipInfoEntity>() {
            @Override
            public void onSuccess(VipInfoEntity data) {
                SplashAdManager.getInstance().setSplashEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }


    /**
     * 初始化qdata 事件上报
     */
    private void initQData() {
        QLog.debug(TAG, "initQData");
        String deviceId = getAppDeviceId();
        DeviceParams params = new DeviceParams();
        String imei = DeviceInfoCache.getInstance().getImei();
        if (!TextUtils.isEmpty(imei)) {
            params.setImei(imei);
        }
        // OAID comes from the cache, so it may be empty if it has not been read yet.
        params.setOaId(OaidHelper.getCachedOaid());
        // A custom device id from settings replaces the ChannelUtils id for tracking only; pay and
        // ads still get getAppDeviceId().
        if (AppSettings.getInstance().useCustomDeviceId()) {
            params.setDeviceId(AppSettings.getInstance().getCustomDeviceId());
        } else {
            params.setDeviceId(deviceId);
        }
        DataSdk.init(this, params);

        //把异常信息采集一下
        String errorMsg = AppSettings.getInstance().getErrorMessage();
        // A stored error message is sent as an exception event right after DataSdk init, so the
        // report goes through the tracker just configured.
        if (!TextUtils.isEmpty(errorMsg)) {
            HashMap<String,Object> reportMap=new HashMap<String,Object>();
            reportMap.put("msg",errorMsg);
            DataSdk.trackEvent(BaseApp.this,"exception_load_operation_model_error",reportMap);
        }
    }

    @Override
    public void reportDeviceInfo() {
        // Base device reporting runs first, then the packaged ad config is requested with null.
        super.reportDeviceInfo();
        //获取打包广告配置接口
        AdConfigLoader.load(null);
        AudioRecordUtils.isRecording(BaseApp.this);
    }

    /**
     * 初始化登陆信息的回调
     */
    private void initLoginCallbacks() {
        QLog.debug(TAG, "initLoginCallback");
        // Each login success refreshes VIP info before the subclass hook runs.
        LoginManager.getInstance().addListener(new NoOpLoginCallback() {
            @Override
            public void onSuccess(String from) {
                VipInfoManager.getInstance().refreshVipInfo();
                onLoginSuccess(from);
            }
        });
        // Both logout sources refresh VIP info; the second one below also resets shared login
        // state and reloads pay data.
        LogoutManager.getInstance().addListener(() -> VipInfoManager.getInstance().refreshVipInfo());
        LoginEventManager.getInstance().addLogoutListener(new LoginEventManager.LogoutListener() {
            @Override
            public void onLogout() {
                getShareViewModel(BaseApp.this).clearLoginState();
                getViewModel().logoutEvent.postValue(true);
                new PayManager().loadGoPay();
            }
        });

        // observeForever ties this observer to the application's lifetime; null values are
        // skipped, and splash is decided from getVipInfo() rather than from the emitted entity.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (vipInfoEntity != null) {
                    SplashAdManager.getInstance().setSplashEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
                    updateVipShare(BaseApp.this);
                }
            }
        });
    }

    /**
     * @功能描述 重写附加的基本环境Context
     */
    @Override
    public void attachBaseContext(Context base) {
        // The provider list is handed over before super.attachBaseContext, so it is in place when
        // the base context is attached.
        List<String> items = new ArrayList<>();
        items.add(AdSdkFileProvider.class.getName());
        ConsentGatedStartup.setProviderNames(items);
        super.attachBaseContext(base);
    }

    public ArrayList<FragmentTabBean> getBeanList() {
        return beanList;
    }

    @Override
    public void initCommonSdk() {
        super.initCommonSdk();
        QLog.debug(TAG, "initCommonSdk");
        SdkEntry.getInstance().init(this);
        // Defaults to true, so a failing SIM check reports the exception and still sends
        // simCardReady=true.
        boolean simCardReady = true;
        try {
            simCardReady = PhoneUtils.isSimCardReady();
        } catch (Exception e) {
            CrashReporter.reportCaughtException(e);
        }
        HttpHeaders headers = new HttpHeaders();
        // Header values are captured once here; userId is null when logged out and is not updated
        // by later logins within this method.
        headers.put("userId", UserInfoManager.getInstance().isLogin() ? String.valueOf(UserInfoManager.getInstance().getId()) : null);
        headers.put("simCardReady", String.valueOf(simCardReady));
        ApiClient.getInstance().addCommonHeaders(headers);
        // Login callbacks are registered before the login SDK starts, and tracking starts after
        // both.
        initExtraSdk();
        initLoginCallbacks();
        initLoginSdk();
        //初始化数据打点上报
        initQData();
        QlogOssServiceHelper.getInstance().fetchLogConfig();
        registerActivityCallbacks();
        // initThirdSdk runs on its own thread, so the pay listener below and the rest of startup
        // proceed alongside it.
        new Thread(() -> {
            initThirdSdk();
        }).start();
        // App-wide pay listener: both events mark the VIP purchase; onExecute also refreshes the
        // view model's VIP state and passes the order to the onPayFinished hook.
        PaySdk.getInstance().setExecuteListener(new PaySdk.PayExecuteListener() {
            @Override
            public void onStart() {
                notifyVipPurchased(BaseApp.this);
                onPaySuccess2();
            }

            @Override
            public void onExecute(String orderId, PayExecuteActivity.VipTypeItem item) {
                shareViewModel.updateVipState();
                notifyVipPurchased(BaseApp.this);
                onPayFinished(orderId, item);
            }
        });
    }

    /**
     * Empty hook called after each login success, after VIP refresh.
     */
    public void onLoginSuccess(String s) {

    }

    public void onPayFinished(String orderId, PayExecuteActivity.VipTypeItem order) {

    }

    public void onPaySuccess2() {
    }

    /**
     * Default hook value; subclasses return false to turn ads off.
     */
    public boolean isAdEnabled() {
        return true;
    }

    public boolean isSplashDisabled() {
        return false;
    }

    public boolean useSimpleLogin() {
        return false;
    }

    @Override
    public void onForeground() {
        // Splash on return to foreground needs: not suppressed in settings, not disabled by the
        // subclass, and MainActivity on top.
        if (!LibBaseSettings.getInstance().isSplashSuppressed() && !isSplashDisabled()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            // Elapsed background time is whole seconds, truncated: leaving at T and returning at
            // T+30500 ms gives 30, so an interval of 30 shows the splash and 31 does not.
            if (activity instanceof MainActivity) {
                QLog.debug(TAG, "onForeground showSplashAd");
                // 在后台停留足够久后回到前台时展示开屏广告
                if ((System.currentTimeMillis() - LibBaseSettings.getInstance().getBackgroundTime()) / 1000L
                        >= UserManager.getInstance().getSplashInterval()) {
                    SplashAdManager.getInstance().launchSplash(activity, "background_to_foreground", SplashActivity.class);
                }
            }
        }
    }

    private void registerActivityCallbacks() {
        // Only created, resumed and destroyed do work; the other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
                //初始化VIP支付页面
                handleActivityCreated(a);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Runs on every resume of a pay page while both flags are on, so a user who leaves
                // the login screen without logging in is sent to it again.
                if (AppFeatureConfig.isLoginBeforePay() && AppFeatureConfig.isPayLoginEnabled()) {
                    if (activity instanceof PayExecuteActivity) {
                        QLog.debug(getTag(), "onActivityResumed");
                        loginFromActivity(BaseApp.this, activity);
                    }
                }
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
                // The login screen keeps the pay page it was started from only while that page lives.
                if (activity == LoginActivity.payActivity) {
                    LoginActivity.payActivity = null;
                }
                // A destroyed pay page's login listener goes too, so later logins no longer update it.
                LoginManager.getInstance().removeListener(payLoginListeners.remove(activity));
            }
        });
    }

    //为支付页面注册登录和支付相关的回调
    public void handleActivityCreated(Activity a) {
        // Public so subclasses can extend pay-page setup; non-pay activities are ignored.
        if (a instanceof PayExecuteActivity) {
            PayExecuteActivity payActivity = (PayExecuteActivity) a;
            // With pay login on, the page gets a launcher, reset, login and pay listeners;
            // otherwise only a launcher that always requires login.
            if (AppFeatureConfig.isPayLoginEnabled()) {
                registerPayCallback(payActivity);
                payActivity.setResetListener(new OnResetPayListener() {
                    @Override
                    public void onResetPay() {
                        // The reset action toggles: logged out opens login with a tracked click;
                        // logged in offers logout, then refreshes the login label and reloads the
                        // web container.
                        if (!UserInfoManager.getInstance().isLogin()) {
                            EventReporter.trackPayPageLoginClick(a);
                            LoginActivity.start(payActivity, "login");
                        } else {
                            LogoutManager.getInstance().showLogoutDialog(a, new LogoutManager.LogoutListener() {
                                @Override
                                public void onLogout() {
                                    ((PayExecuteActivity) a).setLoginText(getShareViewModel(BaseApp.this).getLoginText());
                                    payActivity.refreshWebContainer();
                                }
                            });
                        }
                    }

                    @Override
                    public void onPageLoaded() {
                        ((PayExecuteActivity) a).setLoginText(getShareViewModel(BaseApp.this).getLoginText());
                        // The label is always refreshed on load, but the web container resumes
                        // only for a logged-in user.
                        if (getShareViewModel(BaseApp.this).isLoggedIn()) {
                            ((PayExecuteActivity) a).resumeWebContainer();
                        }
                    }
                });
                // One listener is added for each pay page created; it casts and updates that page
                // when login succeeds, until the page is destroyed.
                LoginManager.LoginTokenListener payLoginListener = new LoginManager.LoginTokenListener() {
                    @Override
                    public void onTokenReceived(String token) {
                    }

                    @Override
                    public void onSuccess(String from) {
                        ((PayExecuteActivity) a).setLoginText(getShareViewModel(BaseApp.this).getLoginText());
                        ((PayExecuteActivity) a).resumeWebContainer();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                };
                // Keyed by the activity so onActivityDestroyed can find and remove exactly this
                // page's listener.
                payLoginListeners.put(a, payLoginListener);
                LoginManager.getInstance().addListener(payLoginListener);

                payActivity.setPayListener(new PaySdk.PayExecuteListener() {

                    @Override
                    public void onExecute(String s, PayExecuteActivity.VipTypeItem o) {
                        // Paying while logged out opens login instead; otherwise the page checks
                        // whether the order is already paid.
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginActivity.start(a, "login");
                        } else {
                            payActivity.checkPaidStatus();
                        }
                    }
                });
            } else {
                registerPayFinishCallback(payActivity);
            }
        }
    }


    /**
     * 初始化UM平台的SDK
     */
    private void initUmengSdk() {
        // Channel and app key both come from string resources.
        String APP_CHANNEL = getResources().getString(R.string.app_channel);
        LoginManager.setupStub(this, getResources().getString(R.string.um_app_key), APP_CHANNEL);
    }


    /**
     * Hook run on the main startup path in initCommonSdk, before login callbacks and login SDK
     * setup.
     */
    public void initExtraSdk() {
    }

    /**
     * Hook for subclasses, run on the SDK thread before the VIP, pay and ad SDKs start.
     */
    public void initBackgroundSdk() {
    }


    /**
     * Login is demanded only when login-before-pay is on; otherwise the callback finishes
     * immediately.
     */
    private void registerPayCallback(PayExecuteActivity payActivity) {
        if (payActivity != null) {
            payActivity.setLauncher(new PayExecuteActivity.PayLauncher() {
                @Override
                public void launch(PayExecuteActivity.FinishCallback callback, String goodName) {
                    // The callback is stored on the app before branching, so it stays reachable
                    // through getPayResult after the login screen opens.
                    setPayResult(BaseApp.this, callback);
                    if (AppFeatureConfig.isLoginBeforePay() && !UserInfoManager.getInstance().isLogin()) {
                        LoginActivity.start(payActivity, "login");
                    } else {
                        getPayResult(BaseApp.this).finish();
                    }
                }

            });
        }
    }

    /**
     * Unlike registerPayCallback, this launcher always requires login before finishing.
     */
    private void registerPayFinishCallback(PayExecuteActivity payActivity) {
        if (payActivity != null) {
            payActivity.setLauncher(new PayExecuteActivity.PayLauncher() {
                @Override
                public void launch(PayExecuteActivity.FinishCallback callback, String goodName) {
                    // payResult is a single field, so the latest launch from any pay page replaces
                    // the earlier callback.
                    setPayResult(BaseApp.this, callback);
                    if (!UserInfoManager.getInstance().isLogin()) {
                        LoginActivity.start(payActivity, "login");
                    } else {
                        getPayResult(BaseApp.this).finish();
                    }
                }
            });
        }
    }

    /**
     * Static accessors take the app instance and reach its private members, letting the anonymous
     * listeners above call them without an outer-instance reference.
     */
    public static ShareAppViewModel getShareViewModel(BaseApp app) {
        return app.shareViewModel;
    }

    public static String getTag() {
        return TAG;
    }

    public static void notifyVipPurchased(BaseApp app) {
        app.onVipPurchased();
    }

    public static void loginFromActivity(BaseApp baseApp, Activity activity) {
        baseApp.toLogin(activity);
    }

    public static void updateVipShare(BaseApp app) {
        app.refreshVipShare();
    }

    private PayExecuteActivity.FinishCallback payResult;

    /**
     * Null until a pay launcher has run.
     */
    public static PayExecuteActivity.FinishCallback getPayResult(BaseApp app) {
        return app.payResult;
    }

    public static PayExecuteActivity.FinishCallback setPayResult(BaseApp app, PayExecuteActivity.FinishCallback payResult) {
        app.payResult = payResult;
        return app.payResult;
    }

    private void toLogin(Activity a) {
        QLog.debug(TAG, "toLogin");
        // Does nothing for a logged-in user, so resuming a pay page after login opens no screen.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.start(a, "login");
        }
    }

    private void refreshVipShare() {
        // Only a VIP user triggers an update; a non-VIP state is left as it is.
        if (AppFeatureConfig.isPayLoginEnabled()) {
            if (VipInfoManager.getInstance().getVipInfo().isVip) {
                shareViewModel.updateVipState();
            }
        }
    }

    /**
     * Marks VIP locally in both managers and stops splash ads before refreshing from the server,
     * so the UI reacts without waiting for the request.
     */
    private void onVipPurchased() {
        QLog.debug(TAG, "购买vip成功");
        UserInfoManager.getInstance().setVip(true);
        SplashAdManager.getInstance().setSplashEnabled(false);
        VipInfoManager.getInstance().setVip(true);
        VipInfoManager.getInstance().refreshVipInfo();
        AdManager.getInstance().updateAdConfig();
        new PayManager().loadGoPay();
    }

    @Override
    public String getAppDeviceId() {
        // Used for tracking, pay, ad pre-init and crash reporting.
        return ChannelUtils.getDeviceId(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before refreshVipShare, which uses the view model.
        shareViewModel = getViewModelProvider().get(ShareAppViewModel.class);
        String deviceId = getAppDeviceId();
        // Only pre-initialisation happens here; start runs later on the SDK thread in
        // initThirdSdk.
        QAdSdk.getInstance().preInit(getApplicationContext(), deviceId);
        QLog.debug(TAG, "QAdSdk.getInstance().preInit end");
        refreshVipShare();
        initUmengSdk();
    }

    @Override
    public void onPreInit() {


        // Both providers log the error; the map provider also shows a toast and returns
        // ExtraInfoUtils data, and the bytes provider returns fixed UTF-8 bytes or null if
        // encoding fails.
        CrashReporter.CrashCallbackConfig config = new CrashReporter.CrashCallbackConfig();
        config.setProvider(new CrashReporter.CrashExtraProvider() {
            @Override
            public byte[] buildExtraBytes(int errorCode, String type, String errorMessage, String stackTrace) {
                Log.d(getTag(), "崩溃 :" + errorMessage);
                try {
                    return "Extra data1".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public Map<String, String> buildExtraMap(int errorCode, String type, String errorMessage, String stackTrace) {
                ToastUtils.show(BaseApplication.getAppContext(), "程序异常，即将推出");
                Log.d(getTag(), "崩溃 :" + errorMessage);
                return ExtraInfoUtils.getExtraInfo();
            }
        });
        //崩溃日志上报需要加上CrashCallbackConfig
        CrashReporter.initWithCallback(getApplicationContext(), config);
        CrashReporter.setAppChannel(this, getAppDeviceId());
        // The crash user id is a device UUID from DeviceUuidFactory, not the login user id.
        CrashReporter.setUserId(new DeviceUuidFactory(this).getUuidString());

    }
}
