/*
 * Checks SettingActivityNew: its rows are laid out and labelled, choices in its list dialogs are
 * written to App.userConfig and shown in the row's summary, a theme change restarts the app
 * through splash, and the help rows start their screens or intents. The rate dialog's button is
 * checked to stay off until a star is picked. The helpers choose and opened act on the activity
 * field, so each test assigns it first. A test that restarts the app builds a new activity before
 * it goes on.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.faq.FaqActivity;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityNewTest {

    private SettingActivityNew activity;

    /** Taps a settings row and picks the entry at index of the list dialog it opens. */
    private void choose(int row, int index) {
        activity.findViewById(row).performClick();
        // The list dialog shows after the tap; idling the main looper lets its items be laid out,
        // as a view holder that isn't laid out is null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView items = DialogListExtKt.getRecyclerView((MaterialDialog) ShadowDialog.getLatestDialog());
        // Tapping the item picks it, as a finger would.
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private String opened(int row) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent names its activity class; an implicit one is known by its action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /** Each row takes room on the screen and shows a label, its first child. */
    static void showsLabelledRows(Activity screen, int... rows) {
        for (int row : rows) {
            ViewGroup item = screen.findViewById(row);
            // A height above 0 shows the row was laid out and not collapsed.
            assertTrue(item.getHeight() > 0);
            assertTrue(((TextView) item.getChildAt(0)).getText().length() > 0);
        }
    }

    @Test
    public void theRowsShowAndSubscriptionsWaitForASubscriber() {
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        showsLabelledRows(activity, R.id.z3, R.id.ky, R.id.qk, R.id.ak7, R.id.hb, R.id.a12, R.id.a6q,
                R.id.ao, R.id.a_v, R.id.px, R.id.q6, R.id.ta, R.id.adx, R.id.a4f, R.id.a94);
        // With the default config no subscription is set, so this row stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.age).getVisibility());
    }

    @Test
    public void settingsChangeWhatTheAppShowsAndAreKept() throws Exception {
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();

        choose(R.id.ky, 2);
        // The pick at index 2 is stored as 2.
        assertEquals(2, App.userConfig.getSettingsDate());
        // The row's summary shows entry 2 of the same string array the dialog lists.
        assertEquals(activity.getResources().getStringArray(R.array.m)[2], ((TextView) activity.findViewById(R.id.l8)).getText().toString());
        choose(R.id.qk, 1);
        assertEquals(1, App.userConfig.getDefaultStartWeek());
        assertEquals(activity.getString(R.string.cv), ((TextView) activity.findViewById(R.id.la)).getText().toString());

        activity.findViewById(R.id.ak7).performClick();
        Dialog themes = ShadowDialog.getLatestDialog();
        ((RadioButton) themes.findViewById(R.id.theme_dark)).setChecked(true);
        // This button's id comes from another generated R class, not from qnet.note.app.R.
        themes.findViewById(notepad.jishiben.riji.R.id.g7).performClick();
        // Dark is stored as theme state 1.
        assertEquals(1, App.userConfig.getThemeState());
        // The app restarts through the splash screen in the new theme.
        assertEquals("action_notification_stop_service", shadowOf(activity).getNextStartedService().getAction());
        // The restart goes through the splash action rather than recreating the screen.
        assertEquals("notes.go.to.splash", shadowOf(activity).getNextStartedActivity().getAction());
        // A new screen is built after the restart, and the language choice is made on it.
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        choose(R.id.z3, 1);
        // The pick at index 1 is stored as 1.
        assertEquals(1, App.userConfig.getSettingsLanguage());
    }

    @Test
    public void helpRowsOpenTheirScreens() {
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        assertEquals(FaqActivity.class.getName(), opened(R.id.px));
        assertEquals(TranslateActivity.class.getName(), opened(R.id.ta));
        activity.findViewById(R.id.q6).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Only the presence of a recipient list is checked, not its address.
        assertNotNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        activity.findViewById(R.id.a_v).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate row opens its dialog instead of an activity.
        assertTrue(rate.isShowing());
        // Five stars go on to the store page.
        ((RatingBar) rate.findViewById(R.id.fivestar_rate)).setRating(5f);
        rate.findViewById(R.id.fivestar_rate_now).performClick();
        // Five stars lead to the store page for this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        // The feedback button on the translate screen sends a mail intent too.
        translate.findViewById(app.resources.ResourceIds.feedbackButton).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(translate).getNextStartedActivity().getAction());
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        social.findViewById(app.resources.ResourceIds.facebookLayout).performClick();
        // The social row opens its page through a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(social).getNextStartedActivity().getAction());
    }

    @Test
    public void rateNowIsAGreyButtonUntilAStarIsPicked() {
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        activity.findViewById(R.id.a_v).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        TextView rateNow = rate.findViewById(R.id.fivestar_rate_now);
        // With no star picked the button is off and has the unselected grey background.
        assertFalse(rateNow.isEnabled());
        assertEquals(R.drawable.shape_disable_button_6dp_bg_unselected, shadowOf(rateNow.getBackground()).getCreatedFromResId());
        ((RatingBar) rate.findViewById(R.id.fivestar_rate)).setRating(4f);
        // Four stars are enough to turn it on and swap in the other background.
        assertTrue(rateNow.isEnabled());
        assertEquals(R.drawable.shape_disable_button_6dp_bg, shadowOf(rateNow.getBackground()).getCreatedFromResId());
    }
}
