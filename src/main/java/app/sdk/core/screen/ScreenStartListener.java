package app.sdk.core.screen;

import android.app.Activity;

import app.sdk.core.screen.callback.HostCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Starting and stopping a screen.
 */
public interface ScreenStartListener {

    /**
     * Called when a screen is started.
     *
     * @param host     The current screen host
     * @param activity The current activity context
     * @param callback The screen callback
     */
    void onStart(ScreenHost host, Activity activity,
                 HostCallbacks callback);

    /**
     * Called when a screen is being stopped.
     *
     * @param host     The current screen host
     * @param activity The current activity context
     * @param callback the screen callback.
     */
    void onStop(ScreenHost host, Activity activity,
                HostCallbacks callback);
}
