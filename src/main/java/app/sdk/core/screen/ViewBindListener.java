package app.sdk.core.screen;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.sdk.core.screen.callback.ScreenCallbacks;
import app.sdk.core.screen.model.ScreenHost;

/**
 * Binds a screen's view to a parent ViewGroup.
 */
public interface ViewBindListener {

    /**
     * Binds the screen's view to the provided parent container.
     *
     * @param host       The host for the screen
     * @param view       The parent view container
     * @param lifecycle  The lifecycle
     * @param activity   The current activity
     * @param callback   the screen callback.
     */
    void bindView(
            ScreenHost host,
            ViewGroup view,
            Lifecycle lifecycle,
            Activity activity,
            ScreenCallbacks callback
    );
}
