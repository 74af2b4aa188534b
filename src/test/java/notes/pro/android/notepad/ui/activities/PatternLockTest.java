package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import notes.pro.android.notepad.App;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    /**
     * Draws the cells (row * 3 + column) with a finger: MotionEvents go to the dialog's window, at
     * the cell centres that the laid-out grid puts at 1/6, 3/6 and 5/6 of its width.
     */
    static void draw(Dialog dialog, int gridId, int... cells) throws Exception {
        View grid = dialog.findViewById(gridId);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float third = grid.getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, action,
                    at[0] + third * (cell % 3 + 0.5f), at[1] + third * (cell / 3 + 0.5f), 0);
            dialog.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        BackupAndRestoreActivityTest.idle();
    }

    @Test
    public void theAppLockIsSetWithAPatternAndOpensOnlyWithIt() throws Exception {
        // App lock is a paid feature: this test's own call marks the user as subscribed.
        App.userConfig.setHasSubscribe(true);
        LockActivity settings = Robolectric.buildActivity(LockActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.switch_app_lock)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        BackupAndRestoreActivityTest.idle();
        // With no lock yet the set-up dialog offers a pattern first: draw it, confirm, draw it again.
        draw(dialog, R.id.a87, 0, 1, 2, 5, 8);
        dialog.findViewById(R.id.a7z).performClick();
        draw(dialog, R.id.a88, 0, 1, 2, 5, 8);
        dialog.findViewById(R.id.a7z).performClick();
        ((EditText) dialog.findViewById(R.id.question_edt)).setText("blue");
        dialog.findViewById(R.id.question_confirm).performClick();
        BackupAndRestoreActivityTest.idle();
        assertFalse(dialog.isShowing());
        assertTrue(App.userConfig.isAppLockEnabled());
        assertTrue(App.userConfig.isPatternLockType());

        // On return the lock screen asks for the pattern.
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        BackupAndRestoreActivityTest.idle();
        draw(dialog, R.id.a87, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.a80).getVisibility());
        assertFalse(lock.isFinishing());
        draw(dialog, R.id.a87, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
    }
}
