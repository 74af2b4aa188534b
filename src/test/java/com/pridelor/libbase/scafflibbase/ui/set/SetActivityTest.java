package com.pridelor.libbase.scafflibbase.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;

import com.sun.net.httpserver.HttpServer;

import common.language.core.PurchaseListener;
import sdk.http.client.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (findText(child, title)) {
                return ((ViewGroup) child).getChildAt(1);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void userInfoRowFollowsTheSignInAndAChosenLanguageRecreatesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity page = controller.get();
        MySetFragment fragment = (MySetFragment) page.getSupportFragmentManager()
                .findFragmentById(com.pridelor.libbase.scafflibbase.R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(fragment);
        // The app's config (from a local stand-in of the vendor API) hides no row by itself.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/config", exchange -> {
            byte[] body = "{\"code\":600,\"data\":{\"hidesSwitch\":\"\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String baseUrl = HttpManager.getInstance().getBaseUrl();
        HttpManager.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        try {
            fragment.getBaseViewModel().loadAppConfig(page);
            for (int i = 0; i < 100 && fragment.getBaseViewModel().appConfigLiveData.getValue() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
            HttpManager.getInstance().setBaseUrl(baseUrl);
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findList(fragment.requireView());
        String userInfo = app.getString(R.string.user_info_title);
        assertEquals("signed out", View.GONE, row(list, userInfo).getVisibility());

        UserInfoManager.getInstance().saveLoginInfo("Tester", "", "", "open-1", "union-1");
        controller.pause().resume();
        // The rows are compared off the main thread, then rebound.
        for (int i = 0; i < 100 && row(list, userInfo).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("signed in", View.VISIBLE, row(list, userInfo).getVisibility());
        LogoutManager.getInstance().logout(null);

        row(list, app.getString(R.string.text_language)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(clickText(dialog.getWindow().getDecorView(), "English"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Locale.ENGLISH.getLanguage(), PurchaseListener.getAppLanguage().getLanguage());
        assertTrue("the page is recreated", page.isFinishing());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

