package app.sdk.core.screen;

import android.app.Activity;

import app.sdk.core.screen.callback.ScreenCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Preparing and releasing a screen.
 */
public interface ScreenPauseListener {

    /**
     * Called to prepare the screen.
     *
     * @param host     The current screen host
     * @param activity The current activity context
     * @param callback the screen callback.
     */
    void onPrepare(ScreenHost host,
                   Activity activity,
                   ScreenCallbacks callback
    );

    /**
     * Called when the screen is being released.
     *
     * @param host     The current screen host
     * @param activity The current activity context
     * @param callback the screen callback.
     */
    void onRelease(ScreenHost host, Activity activity,
                   ScreenCallbacks callback);
}
