/*
 * Robolectric tests of the lock settings screen: its app-lock and note-lock switches, its
 * clear-lock row and its PIN setup dialog. Each test empties the database first, sets the PIN,
 * subscription and lock flags on App.userConfig directly, then builds LockActivity and works its
 * switches and dialogs. PIN prompts are taken as the latest dialog and filled through
 * AppLockActivityTest.typePin. Results are read back from App.userConfig, from the stored note and
 * from the state of switches and views.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @Before
    public void setUp() {
        // Only the database is emptied here; App.userConfig keeps whatever an earlier test set, so
        // each test sets the flags its case depends on.
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    @Test
    public void appLockIsTurnedOnAndAllLocksAreCleared() throws Exception {
        App.userConfig.setPwdCode("1234");
        App.userConfig.setPwdSetOk(true);
        Note note = new Note();
        note.setTitle("Diary");
        note.setContent("");
        note.setLocked(true);
        // The returned note is kept because its id is what the later lookup uses.
        note = DbHelper.getInstance().updateNote(note, true);
        ActivityController<LockActivity> screen = Robolectric.buildActivity(LockActivity.class).setup();
        LockActivity activity = screen.get();
        BackupAndRestoreActivityTest.idle();

        ((Switch) activity.findViewById(R.id.switch_app_lock)).setChecked(true);
        // Turning the switch on must update userConfig at once, with no dialog handled in between.
        assertTrue(App.userConfig.isAppLockEnabled());

        Switch noteLock = activity.findViewById(R.id.switch_note_lock);
        // With one locked note stored, the note-lock switch must start on.
        assertTrue(noteLock.isChecked());
        noteLock.setChecked(false);
        BackupAndRestoreActivityTest.idle();
        // Turning the switch off asks for the PIN; 1234 matches the stored code, and the next
        // dialog's button is pressed to confirm.
        AppLockActivityTest.typePin(ShadowDialog.getLatestDialog(), "1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.and).performClick();
        BackupAndRestoreActivityTest.idle();
        assertFalse(DbHelper.getInstance().getNote(note.get_id()).isLocked());
        // The note must come back unlocked, and the count of locked notes must drop to zero.
        assertEquals(0, DbHelper.getInstance().getNotesLockedSize());
        assertFalse(noteLock.isChecked());
        // While open, the screen clears the lock of every note any loader reports.
        screen.destroy();
    }

    @Test
    public void aPinIsSetWithItsSecurityQuestion() throws Exception {
        // Locks are a paid feature: this test's own call marks the user as subscribed.
        App.userConfig.setHasSubscribe(true);
        ActivityController<LockActivity> screen = Robolectric.buildActivity(LockActivity.class).setup();
        LockActivity activity = screen.get();
        ((Switch) activity.findViewById(R.id.switch_note_lock)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same dialog is expected to contain the keypad after this click, which the next check
        // asserts.
        dialog.findViewById(R.id.hx).performClick();
        BackupAndRestoreActivityTest.idle();
        AppLockActivityTest.assertKeypadInside(dialog);
        // The same four-digit PIN is typed and confirmed twice before the security question
        // appears.
        for (int step = 0; step < 2; step++) {
            AppLockActivityTest.typePin(dialog, "2580");
            dialog.findViewById(R.id.pin_pwd_confirm).performClick();
        }
        ((EditText) dialog.findViewById(R.id.question_edt)).setText("blue");
        dialog.findViewById(R.id.question_confirm).performClick();
        BackupAndRestoreActivityTest.idle();

        // The saved code must be the typed one, the password flag must be set, and the dialog must
        // have closed itself.
        assertEquals("2580", App.userConfig.getPwdCode());
        assertTrue(App.userConfig.isPasswordSet());
        assertFalse(dialog.isShowing());
        screen.destroy();
    }

    @Test
    public void theClearLockRowAsksWithTwoButtonsAndClearTurnsAllLocksOff() throws Exception {
        App.userConfig.setPwdCode("2580");
        App.userConfig.setPwdSetOk(true);
        App.userConfig.setHasSubscribe(true); // clearing the lock is a VIP feature
        App.userConfig.setAppLock(true);
        Note note = new Note();
        note.setTitle("Diary");
        note.setContent("");
        note.setLocked(true);
        note = DbHelper.getInstance().updateNote(note, true);
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        // With a PIN, a subscription and app lock all set, the clear row starts enabled.
        assertTrue(activity.findViewById(R.id.iu).isEnabled());
        activity.findViewById(R.id.iu).performClick();
        // Clicking the row first asks for the PIN; the dialog shown after that is the confirm
        // step.
        AppLockActivityTest.typePin(ShadowDialog.getLatestDialog(), "2580");
        Dialog confirm = ShadowDialog.getLatestDialog();
        View cancel = confirm.findViewById(R.id.h2);
        View clear = confirm.findViewById(R.id.and);
        // This is a 48 dp touch target in pixels: at density 1.0 it is 48 px, and at 2.0 it is 96
        // px.
        float finger = 48 * activity.getResources().getDisplayMetrics().density;
        assertEquals(cancel.getTop(), clear.getTop());
        // The two buttons must share one row, with cancel wholly left of clear, and each must be
        // at least a finger tall.
        assertTrue(cancel.getRight() <= clear.getLeft() && cancel.getHeight() >= finger && clear.getHeight() >= finger);
        clear.performClick();
        BackupAndRestoreActivityTest.idle();
        assertFalse(confirm.isShowing());
        // Clearing turns app lock off in userConfig, switches both toggles off, unlocks the stored
        // note and disables the row itself.
        assertFalse(App.userConfig.getAppLock());
        assertFalse(((Switch) activity.findViewById(R.id.switch_app_lock)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_note_lock)).isChecked());
        assertFalse(DbHelper.getInstance().getNote(note.get_id()).isLocked());
        assertFalse(activity.findViewById(R.id.iu).isEnabled());
        assertEquals(activity.getColor(R.color.p4), ((TextView) activity.findViewById(R.id.oo)).getCurrentTextColor());
        // Reopened, the page finds no password, and turning App lock on asks to set a new one.
        LockActivity reopened = Robolectric.buildActivity(LockActivity.class).setup().get();
        // With no password left, the new screen must enable neither the clear row nor change
        // password.
        assertFalse(reopened.findViewById(R.id.iu).isEnabled() || reopened.findViewById(R.id.tv_change_password).isEnabled());
        ((Switch) reopened.findViewById(R.id.switch_app_lock)).setChecked(true);
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup.isShowing() && setup.findViewById(R.id.adn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNewPinsNextTakesNoTapUntilFourDigitsAreIn() throws Exception {
        App.userConfig.setHasSubscribe(true);
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.switch_note_lock)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hx).performClick();
        BackupAndRestoreActivityTest.idle();
        View next = dialog.findViewById(R.id.pin_pwd_confirm);
        // Before any digit the next view takes no tap; after four digits, a tap moves the counter
        // to 2/3, which shows the tap went through.
        assertFalse(next.isClickable());
        AppLockActivityTest.typePin(dialog, "2580");
        next.performClick();
        assertEquals("2/3", ((TextView) dialog.findViewById(R.id.pin_pwd_num_tv)).getText().toString());
    }

    @Test
    public void withoutAPasswordItsRowsAreAGreyThatReadsByDayAndByNight() {
        // Theme states 0 and 1 are each checked on a new activity, since the theme is resolved
        // when the screen is built.
        for (int themeState : new int[] {0, 1}) {
            App.userConfig.setThemeState(themeState);
            LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
            TypedValue background = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            int grey = ((TextView) activity.findViewById(R.id.tv_change_password)).getCurrentTextColor();
            // The label must be pure grey, with equal red, green and blue.
            assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
            // Its contrast with the theme's colorBackground must reach 4.5:1, the WCAG AA minimum
            // for normal text.
            assertTrue(ColorUtils.calculateContrast(grey, background.data) >= 4.5);
        }
    }

    @Test
    public void noteLockTurnedOnWithAPasswordIsStillOnWhenReopened() {
        App.userConfig.setPwdCode("1234");
        App.userConfig.setPwdSetOk(true);
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.switch_note_lock)).setChecked(true);

        // No dialog is handled after the switch turns on, and a second, separate LockActivity must
        // still show it on, so the state has to be stored rather than kept only in the first
        // screen.
        LockActivity reopened = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.switch_note_lock)).isChecked());
    }
}
