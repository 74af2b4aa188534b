/*
 * Drives BindPhoneActivity's fragment against a LocalApiServer that accepts only send-code and
 * bind-phone requests and counts each one. One test recreates the activity and checks that the
 * container still holds exactly one fragment. The other taps through the agreement, the code
 * request and the submit button, then opens UserInfoActivity to find the linked number on screen.
 * tap sends real touch events so that views that are not enabled swallow them, and shows searches
 * the view tree for visible text; user info is cleared after each test.
 */
package com.pridelor.libbase.login.ui.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.pridelor.libbase.LocalApiServer;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Linking a phone: the account API is a small server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private LocalApiServer server;
    /**
     * Requests to send a code; the first tap, made with an empty number, must leave it at 0.
     */
    private final AtomicInteger codes = new AtomicInteger();
    /**
     * Bind requests; exactly one is expected after submit.
     */
    private final AtomicInteger binds = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Paths are matched by suffix; send-code and bind answer code 600 with empty data, and
        // everything else gets code 500.
        server = new LocalApiServer(path -> {
            if (path.endsWith("/user/sendCod")) codes.incrementAndGet();
            if (path.endsWith("/user/bindPhone")) binds.incrementAndGet();
            return path.endsWith("/user/sendCod") || path.endsWith("/user/bindPhone")
                    ? "{\"code\":600,\"data\":{}}" : "{\"code\":500,\"msg\":\"not here\"}";
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the user so a number linked here does not appear in later tests.
        UserInfoManager.getInstance().clearUserInfo();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger tap: a view that is not enabled takes it without a click. */
    private static void tap(View view) {
        // DOWN and UP at point (1,1), 50 ms apart, both based on uptimeMillis, so they form a
        // click gesture; a view that is not enabled consumes them without running its click
        // listener.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the click that the view posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        // Matches only a TextView that is shown and whose entire text equals the target, so a
        // partial match does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            // Depth-first through every child; the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aTurnedScreenStillShowsOneForm() {
        ActivityController<BindPhoneActivity> page = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys the activity and rebuilds it with its saved fragments restored; the
        // two counts check that the new onCreate does not add a second form on top of the restored
        // one.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = page.get().findViewById(R.id.fragment_container);
        assertEquals(1, container.getChildCount());
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void sendsACodeForAValidNumberAndLinksIt() throws Exception {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BindPhoneFragmentBinding page = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView());
        // backButton is the agreement control here, as its selected state shows.
        tap(page.backButton); // the agreement
        assertTrue(page.backButton.isSelected());

        // An empty number asks the server for nothing.
        tap(page.errorText);
        // With an empty number there is nothing to poll for, so a fixed wait precedes the check
        // that no code was requested.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, codes.get());

        page.phoneInput.setText("13800138000");
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.errorText);
        // Waits until the get-code control (errorText) shows countdown text beginning with "Resend
        // in".
        idleUntil(() -> page.errorText.getText().toString().startsWith("Resend in"));
        assertEquals(1, codes.get());
        assertTrue(ShadowToast.showedToast("Verification code sent"));
        assertFalse("Get code waits out the countdown", page.errorText.isEnabled());

        // Submit stays disabled until a code has been entered.
        assertFalse(page.submitButton.isEnabled());
        page.codeInput.setText("123456");
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.submitButton);
        // A successful bind finishes the activity; the wait ends when it is finishing or after
        // about 5 seconds.
        idleUntil(activity::isFinishing);
        assertEquals(1, binds.get());
        assertTrue(activity.isFinishing());

        // The account page shows the linked number.
        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the whole window for the exact number text.
        assertTrue(shows(account.getWindow().getDecorView(), "13800138000"));
    }
}
