package com.pridelor.libbase.scafflibbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ShadowMMKV;
import com.pridelor.libbase.appbase.ui.start.StartActivity;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.utils.AppSettings;
import com.pridelor.libbase.utils.LibBaseSettings;
import com.pridelor.libbase.utils.ScreenChecker;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import sdk.http.client.HttpManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A fresh process: a sandbox of its own (the extra instrumented package sets it apart), so no
 * singleton holds another test's consent, and the consent given here reaches no other test.
 * The decline runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseScaffApplication.class, shadows = ShadowMMKV.class,
        instrumentedPackages = {"com.tencent.mmkv", "com.pridelor.libbase.callback"})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaseScaffApplicationTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    /** The crash reporter that the SDK start brings up sets the JVM's handler. */
    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void freshStartAsksForConsentAndStartsTheSdksOnceGiven() throws Exception {
        BaseScaffApplication app = (BaseScaffApplication) RuntimeEnvironment.getApplication();
        // Every device has one; the emulated one starts without.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7d1b3a64");
        // Fresh install, no network: the start-up chain ran and waits for the consent.
        assertTrue(LibBaseSettings.getInstance().isPrivacyDialogPending());
        assertFalse(AppSettings.getInstance().isAgreed());
        assertEquals("", HttpManager.getInstance().getBaseUrl());
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("PrivacyPolicyDialog");
        assertNotNull("the privacy dialog shows on first start", dialog);

        View agree = dialog.requireView().findViewById(R.id.tv_agree);
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppSettings.getInstance().isAgreed());
        assertFalse(LibBaseSettings.getInstance().isPrivacyDialogPending());
        assertEquals(ScreenChecker.BASE_URL, HttpManager.getInstance().getBaseUrl());
        for (int i = 0; i < 100 && !app.getViewModel().sdkInitialized; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the SDK thread finished", app.getViewModel().sdkInitialized);

        // The crash reporter started with the manifest's app id; a worker thread's crash reaches it,
        // and it hands the crash on to the handler that was there before it.
        assertEquals("placeholder-bugly-app-id", CrashReport.getAppID());
        Thread worker = new Thread(() -> { throw new IllegalStateException("worker crash"); });
        worker.start();
        worker.join();
        assertTrue(ShadowLog.getLogsForTag("CrashReport").stream().anyMatch(log -> log.msg.startsWith("Java Crash Happen")));
        assertEquals("worker crash", crashes.get(0).getMessage());
    }

    @Test
    public void decliningTwiceClosesTheStartScreenWithoutConsent() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("PrivacyPolicyDialog");
        View decline = dialog.requireView().findViewById(R.id.tv_not_agree);

        decline.performClick();
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.tv_warn).getVisibility());
        assertFalse(activity.isFinishing());
        decline.performClick();

        assertTrue(activity.isFinishing());
        assertFalse(AppSettings.getInstance().isAgreed());
        assertFalse(((BaseScaffApplication) RuntimeEnvironment.getApplication()).getViewModel().sdkInitialized);
    }
}
