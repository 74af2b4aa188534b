package app.sdk.core.screen;

import android.app.Activity;

import app.sdk.core.screen.callback.LabelCallbacks;
import app.sdk.core.screen.model.AdResponseFields;

/**
 * Opens a screen based on an ad response.
 */
public interface ScreenOpenListener {

    /**
     * Opens a screen using the provided response data.
     *
     * @param response The ad response containing screen data
     * @param activity The current activity
     * @param callback the open callback.
     */
    void openScreen(
            AdResponseFields response,
            Activity activity,
            LabelCallbacks callback
    );
}
