package app.core.lib.shared.feature.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's social entry points. The welcome card is shown to every new user (SplashActivity
 * asks once, on the first start).
 */
public class SocialLinks {

    public static boolean shouldShowWelcome() {
        return true;
    }

    /** Opens Facebook in the browser or the app that handles its links. */
    public static void openFacebook(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
    }
}
