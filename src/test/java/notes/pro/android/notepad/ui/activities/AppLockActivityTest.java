package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.lifecycle.ActivityStack;
import app.core.lifecycle.LifecycleState;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.view.KeyboardView;
import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    /** The key of the digit on the shown keypad under view. */
    private static View key(View view, String digit, boolean onKeypad) {
        onKeypad |= view instanceof KeyboardView;
        if (onKeypad && view instanceof TextView && view.isShown() && digit.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), digit, onKeypad);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the PIN on the keypad that the lock dialog shows. */
    public static void typePin(Dialog dialog, String pin) throws Exception {
        for (char digit : pin.toCharArray()) {
            key(dialog.getWindow().getDecorView(), String.valueOf(digit), false).performClick();
        }
        BackupAndRestoreActivityTest.idle();
    }

    /** Each digit key of the dialog's keypad lies inside the dialog's window. */
    public static void assertKeypadInside(Dialog dialog) {
        View window = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        for (char digit = '0'; digit <= '9'; digit++) {
            View key = key(window, String.valueOf(digit), false);
            key.getLocationInWindow(at);
            assertTrue(digit + " at " + at[1] + " of " + window.getHeight(), key.getHeight() > 0 && at[1] + key.getHeight() <= window.getHeight());
        }
    }

    @Test
    public void thePinDialogShowsItsKeypadAndNoErrorBeforeAnyInput() {
        App.userConfig.setPwdCode("1234");
        Robolectric.buildActivity(AppLockActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertKeypadInside(dialog);
        assertFalse(dialog.findViewById(R.id.pin_pwd_error_tv).isShown());
    }

    @Test
    public void theAppOpensOnlyWithItsPin() throws Exception {
        App.userConfig.setPwdCode("1234");
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        typePin(dialog, "1111");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pin_pwd_error_tv).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        typePin(dialog, "1234");
        assertTrue(activity.isFinishing());
    }

    private static boolean started(Activity activity, Class<?> type) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeAsksForTheLockAtStartAndOnReturn() {
        // App lock is a paid feature: this test's own call marks the user as subscribed.
        App.userConfig.setHasSubscribe(true);
        App.userConfig.setAppLock(true);
        // The activity stack is process-wide: drop the screens earlier tests left open.
        ActivityStack.getInstance().getRecords().clear();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(started(home, AppLockActivity.class));
        // Home is only created here (its list needs more than this test sets up): it is recorded
        // as the stopped screen under the next one, as the app reports it.
        ActivityStack.getInstance().setActivityState(home, LifecycleState.STOPPED);
        // Any screen of the app going to the background and coming back is a return.
        ActivityController<NotificationSettingActivity> screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup();
        started(home, AppLockActivity.class);
        screen.pause().stop();
        assertFalse(started(home, AppLockActivity.class));
        screen.restart().start().resume();
        assertTrue(started(home, AppLockActivity.class));
    }
}
