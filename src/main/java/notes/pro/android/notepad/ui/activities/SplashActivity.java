/*
 * Runs the launch splash screen and decides which screen opens next. onCreate either jumps
 * straight to MainActivity when ads can show and the splash switch is on, or it starts the ad
 * loader, may refresh the purchase state and shows two Lottie animations. It then posts a
 * SplashTask for 2300 ms later and attaches composition listeners. The public static forwarders
 * expose private steps (loading ads, playing animations, continuing) to the task and callback
 * objects built with this activity. continueToNext shows the privacy dialog if needed, and
 * navigateToNextScreen then opens either the welcome screen or MainActivity, forwarding launch
 * extras.
 */
package notes.pro.android.notepad.ui.activities;

import com.pridelor.libbase.privacy.PrivacyPolicyHelper;
import com.pridelor.libbase.utils.LibBaseSettings;
import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import billing.purchase.BillingManager;
import app.core.lib.shared.feature.social.SocialLinks;
import app.widget.listeners.DelegatingRunnable;
import app.widget.listeners.SplashCallback;
import app.widget.listeners.SplashCheckTask;
import app.widget.listeners.SplashExitCallback;
import app.widget.listeners.SplashStartTask;
import app.widget.listeners.SplashTask;
import app.util3.NetworkUtils;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import ad.mediation.base.AdManager;

import com.airbnb.lottie.LottieComposition;
import store.util.safedk.log.SafeDkLogger;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.atomic.AtomicBoolean;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;

public class SplashActivity extends BaseActivity {
    private LottieAnimationView loadingAnimation;
    private LottieAnimationView introAnimation;
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Delay before SplashTask runs, counted from the moment it is posted in onCreate.
     */
    private long splashDelayMillis = 2300L;

    /**
     * Skips a null intent. The log line is written before the check, so it appears either way.
     */
    public static void startActivitySafely(SplashActivity activity, Intent intent) {
        SafeDkLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * These static methods only forward to private methods, so the helper objects built with this
     * activity can drive the splash sequence.
     */
    public static void onIntroAnimationReady(SplashActivity activity) {
        activity.addIntroListener();
    }

    public static void onCompositionLoaded(SplashActivity activity, LottieComposition loaded) {
        activity.playLoadingAnimation(loaded);
    }

    public static void triggerLoadAds(SplashActivity activity) {
        activity.loadAds();
    }

    public static void onContinueRequested(SplashActivity activity) {
        activity.continueToNext();
    }

    public static void onIntroComposition(SplashActivity activity, LottieComposition loaded) {
        activity.startIntroPlayback(loaded);
    }

    /**
     * Left empty so Back cannot leave the splash screen while it runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean useNewSplash = false;
        // The flag is set only when all three checks hold; a null userConfig keeps the normal
        // splash.
        if (App.canShowAds() && App.userConfig != null && App.userConfig.getSplashSwitch()) {
            useNewSplash = true;
        }
        if (useNewSplash == true) {
            AnalyticsLogger.getOrCreate().logUserEvent("M_jump_to_main");
            SplashActivity.startActivitySafely(this, new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // The ad loader is started before the task-root check below, so it runs even when this
        // instance closes right away.
        ads.core.loader.AdManager.init(this);
        ads.core.loader.AdManager.start(this);
        loadSplashAd();
        // For release builds only, when the first-write flag is set and the network is up,
        // SplashStartTask is posted for 600 ms later.
        if (!App.isDebugBuild()) {
            if ((App.userConfig != null && App.userConfig.getFirstWrite()) && NetworkUtils.isNetworkConnected(this)) {
                new Handler().postDelayed(new SplashStartTask(this), 600L);
            }
        }

        // If the launcher starts this activity on top of a task that already exists, it closes
        // here so that no second splash appears over the running app.
        if (!isTaskRoot() && getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        setContentView(qnet.note.app.R.layout.jy);

        introAnimation = (LottieAnimationView) findViewById(qnet.note.app.R.id.a1e);
        loadingAnimation = (LottieAnimationView) findViewById(qnet.note.app.R.id.ael);

        setupWindowColors();

        // The delay is posted on the intro view, so it runs on the main thread after the layout
        // has been set.
        introAnimation.postDelayed(new SplashTask(this), splashDelayMillis);

        setupAnimationListeners();

        AnalyticsLogger.getOrCreate().logUserEvent("M_splash_show");
    }

    private void setupWindowColors() {
        // Dark applies when theme state is 1, or when it is 2 and the system is in night mode; in
        // that case the root and title colours are changed as well. Any exception, such as a null
        // userConfig or a missing view, is caught so that the splash still shows.
        try {
            StatusBarHelper.applyTranslucentStatus(this);
            // uiMode 33: normal UI type with night mode on
            StatusBarHelper.setLightStatusBar(this, App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33) ? ContextCompat.getColor(App.getAppContext(), R.color.bi) : ContextCompat.getColor(App.getAppContext(), R.color.so));

            if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
                findViewById(qnet.note.app.R.id.abm).setBackgroundColor(Color.parseColor("#181D26"));
                ((android.widget.TextView) findViewById(qnet.note.app.R.id.splash_title)).setTextColor(ContextCompat.getColor(this, R.color.si));
            }
        } catch (Exception e) {
        }
    }

    private void setupAnimationListeners() {
        introAnimation.addLottieOnCompositionLoadedListener(new SplashExitCallback(this));

        introAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        loadingAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Runs only when the application exists, the network is up and App.canShowAds() is false. It
     * refreshes the remove-ads state now and posts a DelegatingRunnable around the same
     * BillingManager for 500 ms later. Failures are caught.
     */
    private void loadSplashAd() {
        if (App.app != null && NetworkUtils.isNetworkConnected(App.app) && !App.canShowAds()) {
            try {
                BillingManager billingManager = new BillingManager(this);
                billingManager.refreshRemoveAdsState();
                introAnimation.postDelayed(new DelegatingRunnable(billingManager), 500L);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing unless the remote value edit_back_inter_switch is 0. Both home banners are then
     * always preloaded.
     */
    private void loadAds() {
        if (RemoteConfigHelper.getRemoteLong("edit_back_inter_switch") == 0L) {
            String country = ThemeHelper.getSimCountry(App.app);
            // The interstitial is preloaded unless the SIM country is one of kr, de, ca, jp, us or
            // tw and the user is new. An empty country always preloads, and "US" for an existing
            // user also preloads.
            if (TextUtils.isEmpty(country) || (!"kr".equalsIgnoreCase(country) && !"de".equalsIgnoreCase(country) && !"ca".equalsIgnoreCase(country) && !"jp".equalsIgnoreCase(country) && !"us".equalsIgnoreCase(country) && !"tw".equalsIgnoreCase(country)) || !App.userConfig.getNewUser()) {
                AdManager.getLoader("notes_edit_back_inter", this).preload(this);
            }
            AdManager.getLoader("notes_home_real_banner", this).preload(this);
            AdManager.getLoader("notes_home_native_banner", this).preload(this);
        }
    }

    /**
     * Attaches a SplashCallback to the loading view once the intro is ready; a null view skips
     * this.
     */
    private void addIntroListener() {
        LottieAnimationView lottieAnimationView = loadingAnimation;
        if (lottieAnimationView != null) {
            lottieAnimationView.addLottieOnCompositionLoadedListener(new SplashCallback(this));
        }
    }

    /**
     * The composition argument is not used; playback starts on whatever the view has loaded.
     */
    private void playLoadingAnimation(LottieComposition loaded) {
        loadingAnimation.playAnimation();
    }

    /**
     * If no privacy dialog is needed, the method goes on right away; otherwise navigation waits
     * for the dialog's callback.
     */
    private void continueToNext() {
        // The privacy policy is asked once, before the first screen opens; agreeing starts the SDKs
        // that wait for it (BaseApplication.initSdks) and then the splash goes on.
        if (LibBaseSettings.getInstance().shouldShowPrivacy()) {
            PrivacyPolicyHelper.showPolicyDialog(getSupportFragmentManager(), this::navigateToNextScreen);
            return;
        }
        navigateToNextScreen();
    }

    /**
     * Starts the intro and posts a SplashCheckTask for 850 ms later; a null intro view skips both.
     */
    private void startIntroPlayback(LottieComposition loaded) {
        if (introAnimation != null) {
            introAnimation.playAnimation();
            introAnimation.postDelayed(new SplashCheckTask(this), 850L);
        }
    }

    /**
     * Stops the loading animation, then uses the SIM country to set the settings date. IN gives 1
     * and PH gives 2, while other countries leave it as it is.
     */
    private void navigateToNextScreen() {
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }
        String sim = ThemeHelper.getSimCountry(App.app);
        if (App.userConfig != null) {
            if ("IN".equalsIgnoreCase(sim)) {
                App.userConfig.setSettingsDate(1);
            } else if ("PH".equalsIgnoreCase(sim)) {
                App.userConfig.setSettingsDate(2);
            }
        }

        UserConfig config = App.userConfig;
        // Logs the first-splash event once per new user; the stored flag stops it from repeating.
        if (config != null && !config.getFirstSplash() && App.userConfig.getNewUser()) {
            AnalyticsLogger.getOrCreate().logUserEvent("M_first_splash_show");
            App.userConfig.setFirstSplash(true);
        }

        Intent intent = new Intent(this, MainActivity.class);
        UserConfig config_welcom = App.userConfig;
        // The welcome screen opens only for a new user who has not seen it yet, and only if
        // SocialLinks.shouldShowWelcome() is true or the SIM country is empty. For example, a new
        // user with an empty country goes to WelcomActivity, and the stored flag keeps it from
        // showing a second time.
        if (config_welcom != null && !config_welcom.getShowWelcom() && App.userConfig.getNewUser()) {
            if (SocialLinks.shouldShowWelcome() || TextUtils.isEmpty(sim)) {
                AnalyticsLogger.getOrCreate().logUserEvent("M_jump_to_welcom");
                intent = new Intent(this, WelcomActivity.class);
                App.userConfig.setShowWelcom(true);
            } else {
                AnalyticsLogger.getOrCreate().logUserEvent("M_jump_to_main");
            }
        } else {
            AnalyticsLogger.getOrCreate().logUserEvent("M_jump_to_main");
        }

        // daily_report is always forwarded, defaulting to 0, so MainActivity or WelcomActivity can
        // log the notification click. url and discount are copied only when they are present.
        if (getIntent() != null) {
            intent.putExtra("daily_report", getIntent().getIntExtra("daily_report", 0));
            String url = getIntent().getStringExtra("url");
            if (url != null) {
                intent.putExtra("url", url);
            }
            String off = getIntent().getStringExtra("discount");
            if (off != null) {
                intent.putExtra("discount", off);
            }
        }
        // The splash finishes after starting the next screen, so Back from that screen does not
        // return here.
        SplashActivity.startActivitySafely(this, intent);
        finish();
    }
}
