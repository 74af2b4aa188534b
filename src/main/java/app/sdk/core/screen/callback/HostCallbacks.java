package app.sdk.core.screen.callback;

import android.os.Bundle;

import app.sdk.core.HostContext;
import app.sdk.core.screen.Screen;

/**
 * Callback interface for host-level lifecycle.
 */
public interface HostCallbacks extends BaseCallbacks {

    /**
     * @param hostContext The current {@link HostContext}.
     */
    void onHostAttached(HostContext hostContext);

    /**
     * ScreenStartListener hands this same type to both onStart and onStop, so one implementation
     * has to serve starting and stopping.
     */
    void onLayout();

    /**
     * @param bundle The state {@link Bundle}.
     */
    void onCreateState(Bundle bundle);

    /**
     * @param child The {@link Screen} child.
     */
    void onChildAdded(Screen child);

    /**
     * @param bundle The {@link Bundle} with state data.
     */
    void onLoadState(Bundle bundle);

    void onReset();

    /**
     * @param child The {@link Screen} child.
     */
    void onChildRemoved(Screen child);

    void onRefresh();

    void onClear();

    void onCancel();

    void onUpdate();
}
