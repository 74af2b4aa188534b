package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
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
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView items = DialogListExtKt.getRecyclerView((MaterialDialog) ShadowDialog.getLatestDialog());
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private String opened(int row) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void settingsChangeWhatTheAppShowsAndAreKept() throws Exception {
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();

        choose(R.id.ky, 2);
        assertEquals(2, App.userConfig.getSettingsDate());
        assertEquals(activity.getResources().getStringArray(R.array.m)[2], ((TextView) activity.findViewById(R.id.l8)).getText().toString());
        choose(R.id.qk, 1);
        assertEquals(1, App.userConfig.getDefaultStartWeek());
        assertEquals(activity.getString(R.string.cv), ((TextView) activity.findViewById(R.id.la)).getText().toString());
        choose(R.id.z3, 1);
        assertEquals(1, App.userConfig.getSettingsLanguage());

        activity.findViewById(R.id.ak7).performClick();
        Dialog themes = ShadowDialog.getLatestDialog();
        ((RadioButton) themes.findViewById(R.id.theme_dark)).setChecked(true);
        themes.findViewById(notepad.jishiben.riji.R.id.g7).performClick();
        assertEquals(1, App.userConfig.getThemeState());
        // The app restarts through the splash screen in the new theme.
        assertEquals("action_notification_stop_service", shadowOf(activity).getNextStartedService().getAction());
        assertEquals("notes.go.to.splash", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void helpRowsOpenTheirScreens() {
        activity = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        assertEquals(FaqActivity.class.getName(), opened(R.id.px));
        assertEquals(TranslateActivity.class.getName(), opened(R.id.ta));
        activity.findViewById(R.id.q6).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        activity.findViewById(R.id.a_v).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
