/*
 * A concrete splash activity that passes each ad event on to the static adListener when one is
 * set. It finishes itself after an error or after the ad closes. On close it stores the close time
 * and, when showVipPage is on, may open the pay page before finishing.
 */
package com.pridelor.libbase.appbase.ad;

import com.pridelor.libbase.utils.LibBaseSettings;

import com.pridelor.libbase.qlog.QLog;

public class SplashActivity extends BaseSplashAdActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private void goToMainPage() {
        QLog.debug(TAG, "goToMainPage");
        // Both error and close lead here, so the guard keeps finish from being called on an
        // activity that is already finishing.
        if (!this.isFinishing()) {
            finish();
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        QLog.debug(TAG, "showError : code : " + errorCode + " " + errorMessage);
        if (adListener != null) adListener.onAdError(errorCode, errorMessage);
        goToMainPage();
    }

    @Override
    public void onAdDisplayed() {
        if (adListener != null) adListener.onAdDisplayed();
    }

    @Override
    public void onShowSuccess() {
        QLog.debug(TAG, "showSuccess");
        if (adListener != null) adListener.onAdShow();
    }

    @Override
    public void adClose() {
        QLog.debug(TAG, "adClose");
        // SplashAdManager.showSaveAd reads this value back as lastTime to enforce the save-ad
        // interval.
        LibBaseSettings.getInstance().setLastShowTime(System.currentTimeMillis());
        if (showVipPage) {
            // Runs before the listener and before finishing; the "adClose" frame on this call
            // stack is what makes showVipPageIfNeeded send its event.
            SplashAdManager.getInstance().showVipPageIfNeeded(this);
        }
        if (adListener != null) adListener.onAdClose();
        goToMainPage();
    }

}
