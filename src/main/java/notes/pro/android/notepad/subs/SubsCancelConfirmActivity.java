/*
 * Final step of a subscription cancel flow, showing a message with a colored phrase, a keep button
 * and a cancel button. Keeping logs the choice and posts the EVT_GLOBAL_SUBS_QA_FINISH event on
 * the default EventBus. Cancelling opens one of two web pages through a VIEW intent, chosen by the
 * remote value "subscription_method", and then posts the same event. Each activity registered for
 * that event finishes when it arrives, so both choices close this screen. The activity registers
 * with the bus in onCreate and unregisters in onDestroy.
 */
package notes.pro.android.notepad.subs;

import app.subs.CancelConfirmClickListener;
import app.subs.CancelConfirmViewListener;
import app.util3.StatusBarHelper;

import app.common.util.log.Logger;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.view.ToolbarView;

import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import app.event.ObjectEvent;

public class SubsCancelConfirmActivity extends BaseActivity {
    /**
     * The back arrow finishes only this screen; the right-side action does nothing.
     */
    private final void setupToolbar() {
        ToolbarView toolbar = (ToolbarView) this.findViewById(R.id.aku);
        toolbar.setToolbarLayoutBackColor(0);
        toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.bd));
        toolbar.setToolbarLeftResources(R.drawable.fb);
        toolbar.setToolbarLeftBackground(R.drawable.p2);
        toolbar.setToolbarBackShow(true);
        final SubsCancelConfirmActivity activity = this;
        toolbar.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View param1) {
                activity.finish();
            }

            @Override
            public void onActionClick(View param1) {
            }
        });
        toolbar.hideRightImageFour();
    }

    private final void setupButtons() {
        // The keep button gets a shared listener instance, while the cancel button gets a listener
        // bound to this activity.
        final View keepButton = this.findViewById(qnet.note.app.R.id.ags);
        final View cancelButton = this.findViewById(qnet.note.app.R.id.agr);
        keepButton.setOnClickListener(CancelConfirmViewListener.INSTANCE);
        cancelButton.setOnClickListener(new CancelConfirmClickListener(this));
    }

    private final void setupSubscriptionText() {
        final TextView textView = (TextView) this.findViewById(qnet.note.app.R.id.agt);
        String highlight = App.instance.getResources().getString(qnet.note.app.R.string.wx);
        String text = App.instance.getResources().getString(qnet.note.app.R.string.wy, highlight);
        SpannableString spannableStr = new SpannableString(text);
        // Colors just the highlight phrase inside the formatted text: if it starts at index 10 and
        // is 6 characters long, the span covers 10 up to 16. If the text does not contain it,
        // indexOf gives -1 and the text is shown without color.
        int index = text.indexOf(highlight);
        if (index >= 0) {
            spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, qnet.note.app.R.color.ic)), index, highlight.length() + index, 33);
        }
        textView.setText(spannableStr);
    }

    /**
     * Logs a trace line, then starts the intent; a null intent is skipped instead of passed on.
     */
    public static void startActivitySafely(SubsCancelConfirmActivity activity, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/subs/SubsCancelConfirmActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Static entry points that forward a click to the matching private handler.
     */
    public static void onKeepClicked(View view) {
        finishKeeping(view);
    }

    public static void onCancelClicked(SubsCancelConfirmActivity activity, View view) {
        activity.openSubscriptionPage(view);
    }

    private final void openSubscriptionPage(View view) {
        // A remote value of 2 tries the store's account subscriptions page first; any other value,
        // including 0, tries the help article first. In both branches, an exception from the first
        // launch falls back to the other page.
        long subscriptionMethod = RemoteConfigHelper.getRemoteLong("subscription_method");
        try {
            if (subscriptionMethod == 2) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://store.notes.example/store/account/subscriptions"));
                    startActivitySafely(this, intent);
                } catch (Exception e) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://support.notes.example/googleplay/answer/7018481"));
                    startActivitySafely(this, intent);
                }
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://support.notes.example/googleplay/answer/7018481"));
                    startActivitySafely(this, intent);
                } catch (Exception e) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://store.notes.example/store/account/subscriptions"));
                    startActivitySafely(this, intent);
                }
            }
        } catch (Exception e) {
            // Reached only when the fallback launch also throws, and records that no page could be
            // opened.
            AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_can_not_open");
        }

        // Runs whether or not a page opened: it logs the final cancel and posts the finish event,
        // which closes this screen and any other registered screen, such as the reason screen.
        AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_final_cancel");
        EventBus.getDefault().post((new ObjectEvent("EVT_GLOBAL_SUBS_QA_FINISH")));
    }

    /**
     * Logs the keep choice and posts the same finish event, so keeping also closes every screen
     * registered for it.
     */
    private static void finishKeeping(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_final_keep");
        EventBus.getDefault().post((new ObjectEvent("EVT_GLOBAL_SUBS_QA_FINISH")));
    }

    /**
     * Applies window and system UI flags, sets a transparent status bar color only on API 21 and
     * later, and adds the last window flag only on API 23 and later.
     */
    private final void setupWindow() {
        this.getWindow().addFlags(256);
        this.getWindow().getDecorView().setFitsSystemWindows(true);
        this.getWindow().getDecorView().setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().addFlags(-2147483648);
        }
    }

    /**
     * The show event is logged after the views are wired, once per creation.
     */
    public void initUi() {
        setupToolbar();
        setupSubscriptionText();
        setupButtons();
        AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_final_show");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUi, because every setup step looks up its views by id.
        this.setContentView(qnet.note.app.R.layout.ai);
        Application application = App.instance;
        if (application != null) {
            StatusBarHelper.setLightStatusBar(this, application.getResources().getColor(R.color.so));
        }

        this.setupWindow();
        // Registration comes before any click can post the finish event, and onDestroy unregisters
        // so the bus drops its reference to the finished activity.
        EventBus.getDefault().register(this);
        this.initUi();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(ObjectEvent event) {
        // Concatenating with "" turns the value into text, so a null value becomes "null" and
        // fails the match instead of throwing.
        if (TextUtils.equals("EVT_GLOBAL_SUBS_QA_FINISH", "" + event.value)) {
            this.finish();
        }

    }
}
