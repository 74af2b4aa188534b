/*
 * Welcome screen shown before the main notes screen. Showing it logs an analytics event and stores
 * the current time as the last show time. Tapping the start card checks whether the database
 * version update is marked successful: if so, MainActivity opens and this screen finishes; if not,
 * a VersionUpdateDialog is shown, and MainActivity opens only from its success callback. A
 * feedback link opens the in-app browser, and Farsi, Arabic and Urdu locales get a mirrored Lottie
 * animation.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.prefs2.DbVersionPrefs;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import store.util.safedk.log.SafeDkLogger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.dialog.VersionUpdateDialog;

import qnet.note.app.R;

public final class WelcomActivity extends BaseActivity implements View.OnClickListener {
    private HashMap viewCache;

    private final boolean useAlternateStyle;

    public WelcomActivity() {
        // True when the promo stage is 1, or when it is 2 and the UI mode is 33; for example,
        // stage 2 with any other mode, or stage 3, gives false.
        boolean useAlternateStyle = true;
        if (App.userConfig.getPromoStage() != 1) {
            if (App.userConfig.getPromoStage() != 2 || ThemeHelper.getUiMode(App.app) != 33) {
                useAlternateStyle = false;
            }
        }
        this.useAlternateStyle = useAlternateStyle;
    }

    public static void loggedStartActivity(WelcomActivity activity, Intent intent) {
        SafeDkLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/WelcomActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Does nothing if the activity is already finishing, so a success callback arriving late
     * cannot start MainActivity again.
     */
    private final void openMainActivity() {
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Lazily creates the cache, then looks each id up once and reuses the stored view. A null
     * lookup result is stored too, but reads back as null, so that id is searched again on the
     * next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before the default back handling only once the update has
        // succeeded; otherwise back just leaves this screen.
        if (DbVersionPrefs.getInstance().isUpdateSuccess()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Until the update is marked successful, the start tap opens the update dialog instead of
        // navigating.
        if (!DbVersionPrefs.getInstance().isUpdateSuccess()) {
            VersionUpdateDialog newInstance = VersionUpdateDialog.newInstance();
            newInstance.setSuccessListener(new VersionUpdateDialog.SuccessListener() {
                @Override
                public final void onSuccess() {
                    WelcomActivity.this.openMainActivity();
                }
            });
            // Returning here keeps this screen open beneath the dialog, and navigation then
            // happens in the success callback.
            newInstance.show(getSupportFragmentManager(), "VersionUpdateDialog");
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        TextView feedbackView = findViewById(R.id.tv_feedback);
        StatusBarHelper.applyTranslucentStatus(this);
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), R.color.welcome_status_bar));
        AnalyticsLogger.Companion.getShared().logUserEvent("M_welcome_show");
        App.userConfig.setLastShowTime(System.currentTimeMillis());
        // The start card and animation views are looked up through the cache and null-checked
        // before use.
        CardView startCard = (CardView) findCachedViewById(R.id.welcome_start_card);
        if (startCard != null) {
            startCard.setOnClickListener(this);
        }
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BrowserActivity.start(BrowserActivity.FEEDBACK_URL, WelcomActivity.this);
            }
        });
        // Right-to-left languages get the mirrored animation
        Locale locale = Locale.getDefault();
        boolean isRtl = true;
        // Matches the language codes fa, ar and ur; any other language leaves isRtl false.
        if (!Intrinsics.areEqual("fa", locale.getLanguage())) {
            if (!Intrinsics.areEqual("ar", Locale.getDefault().getLanguage())) {
                if (!Intrinsics.areEqual("ur", Locale.getDefault().getLanguage())) {
                    isRtl = false;
                }
            }
        }
        // Only the animation asset changes; other locales keep the animation the layout already
        // sets.
        if (isRtl) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(R.id.welcome_animation);
            if (lottieAnimationView != null) {
                lottieAnimationView.setAnimation("iap_reverse.json");
            }
        }
        if (((TextView) findCachedViewById(R.id.welcome_title)) != null) {
            Locale locale4 = Locale.getDefault();
            if (!Intrinsics.areEqual("fa", locale4.getLanguage())) {
                Locale locale5 = Locale.getDefault();
                if (!Intrinsics.areEqual("ar", locale5.getLanguage())) {
                    Locale locale6 = Locale.getDefault();
                    Intrinsics.areEqual("ur", locale6.getLanguage());
                }
            }
        }
    }
}
