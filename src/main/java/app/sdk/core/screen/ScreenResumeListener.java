package app.sdk.core.screen;

import android.app.Activity;

import app.sdk.core.screen.callback.ActivityCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Handles the resume action for a ScreenHost.
 */
public interface ScreenResumeListener {
    /**
     * Triggered when the screen host resumes.
     *
     * @param host     The screen host that is being resumed.
     * @param activity The current activity context.
     * @param callback The screen callback.
     */
     void onResume(ScreenHost host, Activity activity,
                   ActivityCallbacks callback);
}
