/*
 * Signs in through LoginActivity's device-login dialog against a LocalApiServer that answers only
 * the device-login path, returning a user named "Tester" and counting each such request. The test
 * checks that the agreement checkbox gates the request, that UserInfoManager then reports the
 * user, and that UserInfoActivity's bound fragment shows the name. It then checks that logout
 * clears the login and finishes that page. MMKV is shadowed, so login state is kept in memory for
 * the test's application.
 */
package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.pridelor.libbase.LocalApiServer;
import com.pridelor.libbase.ShadowMMKV;
import com.pridelor.libbase.scafflibbase.BaseScaffApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;



/**
 * The vendor's API is a small server on this machine that signs the device in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseScaffApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class DeviceLoginTest {
    /**
     * Created before each test and stopped after it, so every test gets a fresh server and
     * handler.
     */
    private LocalApiServer server;
    /**
     * Number of device-login requests the server has received; the first click is expected to
     * leave it at 0.
     */
    private final java.util.concurrent.atomic.AtomicInteger logins = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // The handler receives the request path; every path other than device login gets code 500.
        server = new LocalApiServer(path -> {
            if (path.endsWith("/user/login/device")) logins.incrementAndGet();
            String body = path.endsWith("/user/login/device")
                    ? "{\"code\":600,\"data\":{\"id\":7,\"userId\":\"u-7\",\"nickname\":\"Tester\",\"avatar\":\"\"}}"
                    : "{\"code\":500,\"msg\":\"not here\"}";
            return body;
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart, running main-looper tasks each time; on timeout it
     * returns and the following assertions report the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signsInWithTheDeviceAndSignsOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("loginType", "login");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in dialog is looked up by its "loginDialog" tag in the activity's fragment
        // manager.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("loginDialog");
        assertNotNull(dialog);
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        // Without the agreement ticked, the device login asks nothing of the server.
        dialogView.findViewById(com.pridelor.libbase.R.id.tv_device_login).performClick();
        // There is nothing to poll for when no request should happen, so a fixed 300 ms wait gives
        // a stray request time to reach the server before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, logins.get());
        assertFalse(UserInfoManager.getInstance().isLogin());

        // Ticking the agreement first lets the second device-login click reach the server.
        dialogView.findViewById(com.pridelor.libbase.R.id.check_box).performClick();
        dialogView.findViewById(com.pridelor.libbase.R.id.tv_device_login).performClick();
        idleUntil(() -> UserInfoManager.getInstance().isLogin());

        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals("Tester", UserInfoManager.getInstance().getUserName());

        assertEquals("Tester", UserInfoManager.getInstance().getUserInfo().getUserName());

        // The user info page shows the signed-in user.
        com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity page = Robolectric
                .buildActivity(com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment in fragment_container hosts the screen as its primary navigation child, and
        // that child's view carries the UserInfoFragmentBinding.
        androidx.fragment.app.Fragment fragment = page.getSupportFragmentManager()
                .findFragmentById(com.pridelor.libbase.R.id.fragment_container).getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(fragment);
        com.pridelor.libbase.login.databinding.UserInfoFragmentBinding binding =
                androidx.databinding.DataBindingUtil.getBinding(fragment.getView());
        assertNotNull(binding);
        // Flushes pending binding updates so the text view holds the current user's name before it
        // is read.
        binding.executePendingBindings();
        assertEquals("Tester", binding.userIdText.getText().toString());
        // Passed null; the looper is then idled so posted work such as finishing the page runs
        // before the checks.
        LogoutManager.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue("signing out closes the user info page", page.isFinishing());
    }
}
