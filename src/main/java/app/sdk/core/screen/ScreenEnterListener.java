package app.sdk.core.screen;

import android.app.Activity;

import app.sdk.core.screen.callback.ChildCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Entering and exiting a screen.
 */
public interface ScreenEnterListener {

    /**
     * Called when the screen is being entered.
     *
     * @param host     The current screen host
     * @param activity The current activity context
     * @param callback The screen callback.
     */
    void onEnter(ScreenHost host, Activity activity,
                 ChildCallbacks callback);

    /**
     * Called when the screen is being exited.
     *
     * @param host     The current screen host
     * @param activity The current activity context
     * @param callback The screen callback.
     */
    void onExit(ScreenHost host, Activity activity,
                ChildCallbacks callback);
}
