package app.sdk.core.screen;

import android.app.Activity;

import adsdk.ads.api.AdFormat;
import app.sdk.core.screen.callback.FragmentCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Binds a screen host together with an ad format and an activity.
 */
public interface ScreenAttachListener {

    /**
     * Binds the screen using the provided host, context, and activity.
     *
     * @param host     The host managing the screen
     * @param context  The ad context
     * @param activity The current activity
     * @param callback the screen callback.
     */
    void bindScreen(
            ScreenHost host,
            AdFormat context,
            Activity activity,
            FragmentCallbacks callback
    );
}
