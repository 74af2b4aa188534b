/*
 * Drives the account page and the screens it opens under Robolectric, against a LocalApiServer.
 * The server logs every requested path; it answers userInfo with an empty phone and other paths
 * with an empty data object. Before each test a user named Tester is saved as signed in. After
 * each test the server stops, login listeners are dropped and the user is cleared, so every test
 * starts alike. Helpers open a page and settle it, find a view by its text and check that it is on
 * screen, tap the row around that view, and confirm the latest alert dialog.
 */
package com.pridelor.libbase.scafflibbase.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.pridelor.libbase.LocalApiServer;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBinding;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.scafflibbase.R;
import com.pridelor.libbase.scafflibbase.ui.set.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;
import notes.pro.android.notepad.utils.Constants;

/** The account page (Mine's name opens it) against the account API on this machine, signed in as the device sign-in leaves the user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Each path the server is asked for. It is kept in a copy-on-write list because the server
     * callback adds to it while the test reads it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private LocalApiServer server;

    @Before
    public void signInByDevice() throws Exception {
        server = new LocalApiServer(path -> {
            asked.add(path);
            // The empty phone in the userInfo reply backs the not-bound phone row the tests look
            // for.
            return path.endsWith("/user/userInfo") ? "{\"code\":600,\"data\":{\"phone\":\"\",\"member\":false}}" : "{\"code\":600,\"data\":{}}";
        });
        LoginManager.getInstance().saveUserInfo(SsoType.MORE, "Tester", "", "", "u-7", ""); // what the device sign-in saves
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Dropping the listeners and clearing the user stop singletons from carrying this test's
        // sign-in into the next test.
        ListFragmentTest.forgetLoginListeners();
        UserInfoManager.getInstance().clearUserInfo();
    }

    /**
     * Runs forty rounds of a 25 ms sleep followed by a main-looper idle, about 1 s, so server
     * replies and the UI work they post both get to run. It waits a fixed time, not for a
     * condition.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment shown(UserInfoActivity page) {
        // The container holds a navigation host, and that host's child manager's primary
        // navigation fragment is the screen currently in front.
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The view reading the text, inside the window; tapping it taps the row it lies in. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may match, so a label that appears twice fails here, with the text as
        // the message.
        assertEquals(text, 1, found.size());
        return seen(found.get(0));
    }

    /** Shown on the screen, not below it. */
    private static View seen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // at[1] is the view's top on screen, and its bottom must fit within the display height. A
        // row below the fold fails here, as does a hidden or zero-height view.
        assertTrue(view + " is seen", view.isShown() && view.getHeight() > 0
                && at[1] + view.getHeight() <= view.getResources().getDisplayMetrics().heightPixels);
        return view;
    }

    private static void confirm() throws InterruptedException {
        // The latest dialog is cast to an appcompat AlertDialog. Its positive button must be on
        // screen before it is clicked.
        seen(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        settle();
    }

    private static void tap(UserInfoActivity page, int text) throws InterruptedException {
        View view = find(shown(page).requireView(), page.getString(text));
        while (!view.isClickable()) view = (View) view.getParent();
        // The view clicked is the first clickable ancestor found above the label, so the tap lands
        // on the row, as a finger on the label would.
        view.performClick();
        settle();
    }

    private static UserInfoActivity open() throws InterruptedException {
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();
        return page;
    }

    @Test
    public void theAccountPageShowsTheUserAndOpensAccountSecurity() throws Exception {
        UserInfoActivity page = open();
        View view = shown(page).requireView();
        // The name, the not-bound phone row and the sign-out row must each appear once and be on
        // screen.
        for (String text : new String[]{"Tester", page.getString(R.string.user_info_not_bind_phone), page.getString(R.string.user_info_item_sign_out)}) {
            find(view, text);
        }
        tap(page, R.string.user_info_item_safe_center);
        assertTrue(shown(page) instanceof SafeCenterFragment);
    }

    @Test
    public void thePhoneRowOpensBindPhone() throws Exception {
        UserInfoActivity page = open();
        tap(page, R.string.user_info_not_bind_phone);
        assertTrue(shown(page) instanceof BindPhoneFragment);
        find(shown(page).requireView(), page.getString(R.string.bind_phone_title));
    }

    @Test
    public void deletingTheAccountSignsOutThroughTheServer() throws Exception {
        UserInfoActivity page = open();
        tap(page, R.string.user_info_item_safe_center);
        // Account deletion sits inside account security, so reaching it takes two taps.
        tap(page, R.string.logout_account_title);
        assertTrue(shown(page) instanceof LogoutAccountFragment);
        // The fragment uses data binding, so its button is read from the binding attached to its
        // root view.
        LogoutAccountFragmentBinding binding = DataBindingUtil.getBinding(shown(page).requireView());
        assertEquals(page.getString(R.string.logout_account_title), binding.logoutButton.getText().toString());
        binding.logoutButton.performClick();
        settle();
        // The button first asks for confirmation; confirm clicks the dialog's positive button and
        // then settles.
        confirm();
        // Signing out waits on the server round trip, so the test allows up to ten more settles,
        // about 10 s, for the user to be signed out.
        for (int i = 0; i < 10 && UserInfoManager.getInstance().isLogin(); i++) settle();
        // The request to /user/logout shows the sign-out went through the server, not only through
        // local state.
        assertTrue(asked.contains("/user/logout"));
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue("signing out closes the account page", page.isFinishing());
    }

    @Test
    public void signingOutShowsSignInOnMine() throws Exception {
        // This extra opens MainActivity on its Mine tab, where the signed-in name is shown.
        Intent mineTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, mineTab).setup();
        ListFragmentTest.settle();
        MainActivity main = home.get();
        find(main.getWindow().getDecorView(), "Tester").performClick();
        // Tapping the name only records the intent under Robolectric, so the test takes that
        // intent and launches the account page by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        // Pausing and stopping home copies the account page covering it. Restarting and resuming
        // it later replays the user coming back.
        home.pause().stop();
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        settle();
        tap(page, R.string.user_info_item_sign_out);
        confirm();
        assertTrue(page.isFinishing());
        home.restart().resume();
        ListFragmentTest.settle();
        // After the sign-out, Mine must show its sign-in title where the name was.
        find(main.getWindow().getDecorView(), main.getString(R.string.my_top_login_title));
    }

    @Test
    public void aSignOutClosesOnlyTheSettingsPageStillShown() throws Exception {
        ActivityController<SetActivity> settings = Robolectric.buildActivity(SetActivity.class).setup();
        // before keeps the instance that the recreate destroys, so the test can check it is left
        // alone.
        SetActivity before = settings.get();
        settings.recreate(); // the device is turned
        settle();
        LoginEventManager.getInstance().notifyLogout(); // what deleting the account sends
        settle();
        // settings.get() now returns the recreated instance, and only that instance is expected to
        // close.
        assertTrue(settings.get().isFinishing());
        assertFalse("the page the turn destroyed is not closed again", before.isFinishing());
    }
}
