/*
 * A process-wide singleton that decides whether ads may appear and launches them. canShowAd gates
 * the public entry points: paid users, an active ad limit and the splash switch. Splash launchers
 * start a BaseSplashAdActivity subclass either at once or after the slot loads, provided enough
 * seconds have passed since lastTime. showSaveDialogOrAd runs the save flow through
 * CommonSaveDialog and showSaveAd. The static isAdShowing flag is shared with
 * BaseSplashAdActivity: it is set when a launch or load begins, or when an ad is shown, and
 * cleared on close, error, load failure or activity destroy.
 */
package com.pridelor.libbase.appbase.ad;

import com.pridelor.libbase.utils.LibBaseSettings;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;
import com.pridelor.libbase.appbase.UserManager;
import com.pridelor.libbase.appbase.event.EventDispatcher;
import com.pridelor.libbase.appbase.utils.AdLimitUtils;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.Objects;

public class SplashAdManager {

    private static final String TAG = "ILil";
    /**
     * Static and unsynchronized, and written from several places, including the ad callbacks and
     * BaseSplashAdActivity.
     */
    public static boolean isAdShowing = false;
    /**
     * Checked in canShowAd and checked again after a slot loads, so turning it off during a load
     * still stops the splash.
     */
    private boolean splashEnabled = true;
    private boolean saveDialogEnabled = true;

    private SplashAdManager() {
    }

    public static SplashAdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Calls the listener before the ad is even attempted, so the save never waits on the ad; the
     * ad itself is throttled by saveInterval seconds since the last splash close.
     */
    private void showSaveAd(Activity activity, String saveAdSlotName, SaveCompleteListener listener) {

        if (listener != null) {
            listener.onComplete();
        }

        long lastTime = LibBaseSettings.getInstance().getLastShowTime();
        SplashAdManager adManager = SplashAdManager.getInstance();

        int interval = LibBaseSettings.getInstance().getSaveInterval();

        // The boolean result is ignored, and the callback does nothing, because completion has
        // already been signalled.
        adManager.showLimitSplashAd(
                activity,
                saveAdSlotName,
                SplashActivity.class,
                lastTime,
                interval,
                new SplashAdCallback() {
                    @Override
                    public void onLoadSuccess() {
                    }

                    @Override
                    public void onLoadError() {
                    }
                });
    }

    /**
     * Holder idiom: the instance is created when the holder class is first initialized, which the
     * JVM does once and thread-safely.
     */
    private static class InstanceHolder {
        static private final SplashAdManager instance = new SplashAdManager();

        private InstanceHolder() {
        }

        public static SplashAdManager getInstance() {
            return instance;
        }
    }

    public interface SplashAdCallback {
        void onLoadSuccess();

        void onLoadError();
    }

    /**
     * Passes a null callback, so the caller learns only whether a load was started.
     */
    public boolean showLimitSplashAdQuiet(
            final Activity activity,
            final String adSlotName,
            final Class<? extends BaseSplashAdActivity> activityClass,
            final long lastTime,
            final int limitIntervals) {
        if (!canShowAd()) {
            return false;
        }
        return showLimitSplashAd(activity, adSlotName, activityClass, lastTime, limitIntervals, null);
    }

    public boolean launchSplashWithVip(Context context, String name, boolean showVip, Class<? extends BaseSplashAdActivity> cls, AdSlotRequest.AdSlotCallback callback) {
        if (!canShowAd()) {
            return false;
        }
        // The flag and the last ad time are set before the activity exists; the callback is stored
        // in the static listener that SplashActivity forwards to.
        isAdShowing = true;
        UserManager.getInstance().setLastAdShowTime(System.currentTimeMillis());
        BaseSplashAdActivity.setAdListener(callback);
        BaseSplashAdActivity.startSplashWithVip(context, name, showVip, cls);
        return splashEnabled;
    }

    public boolean isSaveDialogEnabled() {
        return saveDialogEnabled;
    }

    /**
     * Rules checked in order: the paid check, then the active ad limit, then the splash
     * switch.
     */
    public boolean canShowAd() {
        if (new PayBannerManager().hasPaid()) {
            return false;
        }
        // The limit blocks ads only when it is both enabled and active.
        if (AdLimitUtils.isLimitEnabled() && AdLimitUtils.isLimitActive()) {
            return false;
        }
        return splashEnabled;
    }

    public void setSaveDialogEnabled(boolean enabled) {
        saveDialogEnabled = enabled;
    }

    /**
     * Opens the pay page when payment is open and the user has neither paid nor become a VIP, at
     * most three times a day and at least 60 seconds apart.
     */
    public void showVipPageIfNeeded(Activity activity) {

        if (activity == null)
            return;

        String log = Log.getStackTraceString(new Throwable());
        // True when some frame on the current call stack contains "adClose", as happens when
        // SplashActivity.adClose calls this method; only then is the event dispatched after the
        // jump.
        boolean isEvent = !TextUtils.isEmpty(log) && log.contains("adClose");
//        是否显示支付页
        boolean showVipPage = new PayBannerManager().isPayOpen();

//        引导用户付费
        if (!showVipPage) {
            return;
        }
        boolean isLogin = new PayBannerManager().hasPaid();

//        付费码无需引导支付
        boolean vip = VipInfoManager.getInstance().getVipInfo().isVip;
        if (isLogin || vip) {
            return;
        }

        long lastShowVipTime = UserManager.getInstance().getLastShowVipTime();
        int showCount = UserManager.getInstance().getShowVipCount();

        // Example: the first jump of a day takes the else branch and sets the count to 1. With
        // jumps at 10:00 and 10:00:30, the second is skipped; a jump at 10:02 sets the count to 2,
        // the next allowed one sets 3, and every later call that day is blocked.
        if (lastShowVipTime > 0 && DateUtils.isToday(lastShowVipTime)) {

//            相距60s之内不再显示支付页面
            if (System.currentTimeMillis() - lastShowVipTime > 60 * 1000) {
//                一天内只能跳转3次支付页面
                if (showCount < 3) {
                    QLog.debug(TAG, "show vip page");
                    new PayBannerManager().jumpToPay(activity);
                    if (isEvent) {
                        EventDispatcher.getInstance().notifyEvent();
                    }
                    UserManager.getInstance().setShowVipCount(showCount += 1);
                    UserManager.getInstance().setLastShowVipTime(System.currentTimeMillis());
                }
            }
        } else {
            QLog.debug(TAG, "show vip page");
            new PayBannerManager().jumpToPay(activity);
            if (isEvent) {
                EventDispatcher.getInstance().notifyEvent();
            }
            // A new day, or no earlier jump, restarts the count at 1.
            UserManager.getInstance().setShowVipCount(showCount = 1);
            UserManager.getInstance().setLastShowVipTime(System.currentTimeMillis());
        }
    }

    /**
     * 限制广告显示
     *
     * @param lastTime           广告最后显示的时间
     * @param limitIntervals     限制的间隔多少秒 0 代表无限制
     */

    public boolean showLimitSplashAd(final Activity activity, final String adSlotName, Class<? extends BaseSplashAdActivity> cls,
                                     long lastTime, final int limitIntervals, final SplashAdCallback splashAdCompletion) {
        if (!canShowAd()) {
            return false;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Integer seconds since lastTime. Example: a gap of 10 500 ms gives 10, and with
        // limitIntervals 10, the check 10 > 10 fails, so no ad loads. With lastTime 0 the gap is
        // very large, so the ad loads; with 0, any gap of a second or more passes.
        final long offsetSecondTime = (currentTimeMillis - lastTime) / 1000;

        QLog.error(">>>showLimitSplashAd ", "currentTimeMillis: " + currentTimeMillis);
        QLog.error(">>>showLimitSplashAd ", "offsetSecondTime: " + offsetSecondTime);
        QLog.error(">>>showLimitSplashAd ", "adSlotName: " + adSlotName);
        QLog.error(">>>showLimitSplashAd ", "lastTime: " + lastTime);
        QLog.error(">>>showLimitSplashAd ", "limitIntervals: " + limitIntervals);
        if (offsetSecondTime > limitIntervals) {
            // Set when loading starts; cleared by a load error or by a disabled switch, and
            // otherwise later by the splash activity.
            isAdShowing = true;
            QLog.error(">>>showLimitSplashAd ", "offsetSecondTime > limitIntervals");
            UserManager.getInstance().setLastAdShowTime(System.currentTimeMillis());
            AdManager.getInstance().loadAd(new AdSlotRequest.AdSlotBuilder()
                    .setSlotName(adSlotName)
                    .setActivity(activity)
                    .setLoadCallback(new AdSlotRequest.LoadCallback() {
                        @Override
                        public void onLoadSuccess() {
                            QLog.error(">>>showLimitSplashAd ", "loadSuccess");
                            // The completion runs before the switch check, so the caller hears of
                            // success even when no splash is started.
                            if (splashAdCompletion != null) {
                                splashAdCompletion.onLoadSuccess();
                            }
                            if (!SplashAdManager.this.splashEnabled) {
                                isAdShowing = false;
                                return;
                            }
                            BaseSplashAdActivity.startSplash(activity, adSlotName, cls);
                        }

                        @Override
                        public void onLoadError(int errorCode, String errorMessage) {
                            QLog.error(">>>showLimitSplashAd ", "loadError");
                            QLog.error(">>>loadError ", "loadError : " + System.currentTimeMillis());
                            isAdShowing = false;
                            if (splashAdCompletion != null) {
                                splashAdCompletion.onLoadError();
                            }
                        }
                    }).build());
            // True means a load was started, not that an ad will be shown.
            return splashEnabled;
        }

        // Returned when the interval has not yet passed.
        return false;
    }

    /**
     * Starts the splash at once without loading first, and leaves the static adListener as it was.
     */
    public boolean launchSplash(Context context, String name, Class<? extends BaseSplashAdActivity> cls) {
        if (!canShowAd()) {
            return false;
        }
        isAdShowing = true;
        UserManager.getInstance().setLastAdShowTime(System.currentTimeMillis());
        BaseSplashAdActivity.startSplash(context, name, cls);
        return splashEnabled;
    }

    public void setSplashEnabled(boolean enable) {
        splashEnabled = enable;
    }

    /**
     * Shows the ad in the given activity rather than in a splash. The flag is set only when the ad
     * appears, and true is returned once the request has been passed on, whatever happens to it.
     */
    public boolean showAdWithCallback(Activity activity, String slotName, AdSlotRequest.AdSlotCallback callback) {
        if (!canShowAd()) return false;

        AdManager.getInstance().showAd(new AdSlotRequest.AdSlotBuilder()
                .setSlotName(slotName)
                .setActivity(activity)
                .setAdCallback(new AdSlotRequest.AdSlotCallback() {
                    @Override
                    public void onAdShow() {
                        isAdShowing = true;
                        if (callback != null) callback.onAdShow();
                    }

                    @Override
                    public void onAdDisplayed() {
                        if (callback != null) callback.onAdDisplayed();
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMessage) {
                        isAdShowing = false;
                        if (callback != null) callback.onAdError(errorCode, errorMessage);
                    }

                    @Override
                    public void onAdClose() {
                        isAdShowing = false;
                        if (callback != null) callback.onAdClose();
                    }
                }).build());
        return true;
    }

    public void showSaveDialogOrAd(final Activity activity, final FragmentManager fragmentManager, final SaveCompleteListener listener) {
        // Null arguments throw NullPointerException with these messages before anything else runs.
        Objects.requireNonNull(activity, "context = null");
        Objects.requireNonNull(fragmentManager, "fragmentManager = null");
        Objects.requireNonNull(listener, "commonSaveListener = null");
        boolean canShowAd = SplashAdManager.getInstance().canShowAd();
        boolean saveAdEnabled = LibBaseSettings.getInstance().isAdEnabled();
        // An ad needs three things: canShowAd, the global ad setting, and the "save_common" slot
        // being enabled.
        if (!canShowAd || !saveAdEnabled || !AdManager.getInstance().isSlotEnabled("save_common")) {
            //没有广告并且没有弹窗，目标动作发射完成事件；
            listener.onComplete();
            return;
        }
        // With the dialog enabled, this method reaches the listener only through onConfirm;
        // dismissing the dialog without confirming never calls it.
        if (isSaveDialogEnabled()) {
            CommonSaveDialog saveDialog = new CommonSaveDialog();
            saveDialog.setSaveListener(new CommonSaveDialog.SaveDialogListener() {
                @Override
                public void onConfirm() {
                    showSaveAd(activity, "save_common", listener);
                }
            });
            saveDialog.show(fragmentManager, "VideoEditSaveDialog");
        } else {
            showSaveAd(activity, "save_common", listener);
        }
    }

    public interface SaveCompleteListener {
        void onComplete();
    }

}
