package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import qnet.note.app.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Opens what the launcher opens, lets the splash animations run, and returns the screen it goes to. */
    private static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartWelcomesThenOpensHomeAndALaterStartOpensHome() {
        Intent next = launch();
        assertEquals(WelcomActivity.class.getName(), next.getComponent().getClassName());
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, next).setup().get();
        welcome.findViewById(R.id.welcome_start_card).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
