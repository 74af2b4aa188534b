package app.core.lib.shared.feature.social;

/**
 * The app's social entry points. The welcome card is shown to every new user (SplashActivity
 * asks once, on the first start).
 */
public class SocialLinks {

    public static boolean shouldShowWelcome() {
        return true;
    }
}
