/*
 * Tests the launch path: SplashActivity started with the launcher's intent shows a consent dialog
 * on first run, agreeing leads to WelcomActivity, and its start card leads to MainActivity, while
 * a later launch goes straight to MainActivity. A second test checks that recreating
 * WelcomActivity while a data update is pending still starts MainActivity exactly once. Each step
 * advances the main looper so delayed splash and welcome work runs.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.pridelor.libbase.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.prefs2.DbVersionPrefs;

import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Opens what the launcher opens, lets the splash animations run, and returns the screen it goes to. */
    private static Intent launch() {
        // Resolves the launch intent from the package manager so the splash receives the same
        // intent a launcher would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advances ten seconds of looper time so delayed animations and timed navigation run.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Returns null if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksConsentWelcomesThenOpensHomeAndALaterStartOpensHome() {
        // A device has an id; the SDKs started on consent read it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7d1b3a64");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Before consent nothing else starts; the splash waits on the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Found by its tag; if absent, consent is null and the next line throws.
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        consent.getDialog().findViewById(com.pridelor.libbase.R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(AppSettings.getInstance().isAgreed());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The first run goes to the welcome screen, not home.
        assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, next).setup().get();
        welcome.findViewById(R.id.welcome_start_card).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The consent stored above makes a second launch skip both dialog and welcome.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void rotatingDuringTheDataUpdateStillOpensHomeOnce() throws Exception {
        ActivityController<WelcomActivity> welcome = Robolectric.buildActivity(WelcomActivity.class).setup();
        // Marks the data update unfinished so that the tap waits on the update instead of going
        // home.
        DbVersionPrefs.getInstance().setUpdateSuccess(false);
        welcome.get().findViewById(R.id.welcome_start_card).performClick();
        ShadowLooper.idleMainLooper();
        welcome.recreate(); // the update dialog is not brought back, so the start is tapped again
        welcome.get().findViewById(R.id.welcome_start_card).performClick();
        ShadowLooper.idleMainLooper();
        // The update is marked done only after both taps, so both waiting instances see it at the
        // same time.
        DbVersionPrefs.getInstance().setUpdateSuccess(true);
        Thread.sleep(1500); // the dialog's thread checks every 500 ms
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int homes = 0;
        // Drains every activity started from the application, across both welcome instances, and
        // counts those aimed at MainActivity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) homes++;
        }
        assertEquals(1, homes);
    }
}
