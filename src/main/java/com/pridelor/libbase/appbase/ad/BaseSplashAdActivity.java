/*
 * Hosts a full-screen splash ad. The static launchers put the slot name, and optionally a VIP-page
 * flag, into the intent, and onCreate reads them back before calling showSplashAd. showSplashAd
 * asks AdManager to show that slot and routes each ad callback to one of four abstract hooks that
 * subclasses implement, keeping SplashAdManager.isAdShowing in step along the way. A static
 * listener, set before launch, is shared by all instances and cleared in onDestroy. Back and Home
 * key presses are consumed while the activity is in front.
 */
package com.pridelor.libbase.appbase.ad;

import common.language.core.MultiLanguages;
import common.ui.statusbar.StatusBarHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.qlog.QLog;

public abstract class BaseSplashAdActivity extends Activity {

    /**
     * Static, so it is shared by every instance and must be set before the activity starts;
     * subclasses forward ad events to it, and onDestroy resets it to null.
     */
    public static AdSlotRequest.AdSlotCallback adListener = null;
    private static final String TAG = BaseSplashAdActivity.class.getSimpleName();
    private String adSlotName;
    /**
     * Read from the intent in onCreate; it defaults to true when the extra is absent.
     */
    public boolean showVipPage;

    public static void setAdListener(AdSlotRequest.AdSlotCallback mAdListener) {
        adListener = mAdListener;
    }

    /**
     * The extra keys must match the ones onCreate reads, or the slot name arrives as null and the
     * flag falls back to true.
     */
    public static void startSplashWithVip(Context context, String adSlotName, boolean showVipPage, Class<? extends BaseSplashAdActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("adSlotName", adSlotName);
        intent.putExtra("showVipPage", showVipPage);
        context.startActivity(intent);
    }

    /**
     * No showVipPage extra is added, so onCreate falls back to true for that flag.
     */
    public static void startSplash(Context context, String adSlotName, Class<? extends BaseSplashAdActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("adSlotName", adSlotName);
        context.startActivity(intent);
    }

    /**
     * Subclass hooks, called from the AdSlotCallback built in showSplashAd, one for each ad event.
     */
    public abstract void onShowSuccess();

    public abstract void adClose();

    public abstract void onAdDisplayed();

    public abstract void onAdError(int errorCode, String errorMessage);

    /**
     * Uses the adSlotName read in onCreate, so it only works after the extras have been read.
     */
    public void showSplashAd() {
        QLog.debug(TAG, "showSplashAd");
        AdManager.getInstance().showAd(
                new AdSlotRequest.AdSlotBuilder()
                        .setSlotName(adSlotName)
                        .setActivity(this)
                        .setAdCallback(new AdSlotRequest.AdSlotCallback() {
                            @Override
                            public void onAdShow() {
                                // Marks the ad as active for SplashAdManager; close, error and
                                // onDestroy clear the flag again.
                                SplashAdManager.isAdShowing = true;
                                BaseSplashAdActivity.this.onShowSuccess();
                            }

                            @Override
                            public void onAdClose() {
                                SplashAdManager.isAdShowing = false;
                                BaseSplashAdActivity.this.adClose();
                            }

                            @Override
                            public void onAdDisplayed() {
                                // Leaves isAdShowing unchanged, unlike the other three callbacks.
                                BaseSplashAdActivity.this.onAdDisplayed();
                            }

                            @Override
                            public void onAdError(int errorCode, String errorMessage) {
                                SplashAdManager.isAdShowing = false;
                                BaseSplashAdActivity.this.onAdError(errorCode, errorMessage);
                            }

                        }).build());

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so this activity's resources use the app's chosen language.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, the chosen app language is applied again, but only when
        // the app is not following the system language.
        if (!MultiLanguages.isSystemLanguage()) {
            MultiLanguages.setAppLanguage(this, MultiLanguages.getAppLanguage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the requested orientation is left unchanged; on every other level it comes
        // from the ad_orientation integer resource.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(getResources().getInteger(R.integer.ad_orientation));
        }
        setContentView(R.layout.qnet_libbase_activity_splash);
        // Any failure while hiding the status bar is ignored, so the ad request still goes ahead.
        try {
            StatusBarHelper.with(this)
                    .hideStatusBar()
                    .apply();
        } catch (Throwable t) {
        }
        adSlotName = getIntent().getStringExtra("adSlotName");
        showVipPage = getIntent().getBooleanExtra("showVipPage", true);
        FrameLayout container = findViewById(R.id.container);
        // Must come after the extras are read, because showSplashAd depends on adSlotName.
        showSplashAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here keeps a destroyed splash from leaving the flag true, and it drops the
        // caller's listener.
        SplashAdManager.isAdShowing = false;
        adListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
