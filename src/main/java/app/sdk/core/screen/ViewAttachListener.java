package app.sdk.core.screen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.sdk.core.screen.callback.ChildCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Attaches views within a screen to a parent container.
 */
public interface ViewAttachListener {

    /**
     * Attaches a view into the parent container within the screen.
     *
     * @param host        The screen's host
     * @param view        The view container
     * @param lifecycle   The lifecycle
     * @param activity    The current activity
     * @param callback    the screen callback.
     */
    void attachView(
            ScreenHost host,
            ViewGroup view,
            Lifecycle lifecycle,
            Activity activity,
            ChildCallbacks callback
    );
}
