/*
 * Extends the app base so that coming back to the foreground, or landing on a tagged page opened
 * from another page, can show a splash ad. It also gives the login module a way to open the
 * user-info page. Both ad paths read the activity stack. The resume callback inspects the page
 * below the top. onForeground inspects the top page and the time since the last recorded show. The
 * resume callbacks are registered only in the main process, from initCommonSdk, and onForeground
 * does nothing outside that process either.
 */
package com.pridelor.libbase.scafflibbase;

import com.pridelor.libbase.utils.LibBaseSettings;
import app.core.lifecycle.ActivityStack;
import com.pridelor.libbase.utils.ProcessUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.UserManager;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.start.StartActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;

import java.util.List;

/**
 * 应用程序基类
 */
public class BaseScaffApplication extends BaseApp {

    private static final String TAG = "BaseScaffApplication";

    /**
     * 注册页面回调，用于检测 Activity 切换
     */
    private void registerShowAdCallbacks() {
        // Only onActivityResumed does any work; the other callbacks are empty. Each resume of a
        // tagged page re-runs the check, including a return to it, and SplashAdManager receives
        // the last show time and the splash delay to decide the rest.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // 当前页面带广告标记且栈内页面多于一个时，尝试展示开屏广告
                if (activity instanceof ShowAdTagInterface) {
                    if (ActivityStack.getInstance().getActivityCount() > 1) {
                        Activity lastActivity = getPreviousActivity();
                        // 前一个页面存在且不是启动页时才展示
                        if (lastActivity != null && !(lastActivity instanceof StartActivity)) {
                            SplashAdManager.getInstance().showLimitSplashAdQuiet(activity, "secondary_page", SplashActivity.class, LibBaseSettings.getInstance().getLastShowTime(), UserManager.getInstance().getSplashDelay());
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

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
        });
    }

    /**
     * 获取前一个页面的 Activity
     *
     * @return 前一个页面
     */
    public Activity getPreviousActivity() {
        // Treats the last record as the current page and the one before it as the previous page. A
        // null list or one with fewer than two entries gives null, and the record's reference can
        // itself yield null, which callers must check.
        List<ActivityStack.ActivityRecord> routes = ActivityStack.getInstance().getRecords();
        int size = routes == null ? 0 : routes.size();
        if (size < 2) {
            return null;
        }
        ActivityStack.ActivityRecord record = routes.get(size - 2);
        return record.activityRef.get();
    }

    @Override
    public void onForeground() {
        if (ProcessUtil.isMainProcess(this)) {
            // Nothing happens while the settings report processing or when splash is disabled.
            // Otherwise the top page must also pass isShowAdActivity.
            if (!LibBaseSettings.getInstance().isProcessing()
                && !isSplashDisabled()) {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (isShowAdActivity(topActivity)) {
                    long currentTime = System.currentTimeMillis();
                    long lastTime = LibBaseSettings.getInstance().getLastShowTime();
                    // Whole seconds, truncated. With an interval of 60, a gap of 59,999 ms gives
                    // 59 and launches nothing, while a gap of 60,000 ms gives 60 and launches.
                    long intervalSecond = (currentTime - lastTime) / 1000;
                    if (intervalSecond >= UserManager.getInstance().getSplashInterval()) {
                        QLog.debug(TAG, "onForeground showSplashAd");
                        SplashAdManager.getInstance().launchSplash(topActivity, "background_to_foreground", SplashActivity.class);
                    }
                }
            }
        }
    }

    /**
     * 判断页面是否可展示开屏广告，子类可覆盖
     *
     * @param topActivity 栈顶的 Activity
     * @return true 则可展示开屏广告
     */
    public boolean isShowAdActivity(Activity topActivity) {
        return topActivity instanceof ShowAdTagInterface;
    }

    @Override
    public void initCommonSdk() {
        // Registering only in the main process keeps other processes from reacting to activity
        // resumes. This step runs before the base class's SDK setup.
        if (ProcessUtil.isMainProcess(this)) {
            // 注册 Activity 切换页面回调
            registerShowAdCallbacks();
        }
        super.initCommonSdk();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed after super.onCreate. A null context is ignored instead of starting the page.
        LoginManager.getInstance().setUserInfoPageStarter(new LoginManager.UserInfoPageStarter() {
            @Override
            public void start(Context context) {
                if (context != null) UserInfoActivity.start(context);
            }
        });
    }

}
