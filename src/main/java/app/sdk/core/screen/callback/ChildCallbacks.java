package app.sdk.core.screen.callback;

import android.os.Bundle;

import app.sdk.core.HostContext;
import app.sdk.core.screen.Screen;

/**
 * Callback interface for parent-child coordination.
 */
public interface ChildCallbacks extends BaseCallbacks {

    /**
     * @param hostContext The {@link HostContext} of the parent.
     */
    void onHostBound(HostContext hostContext);

    /**
     * ViewAttachListener.attachView and both ScreenEnterListener methods take this type, so one
     * implementation covers attaching, entering and exiting.
     */
    void onSetup();

    void onShowDialog();

    void onTearDown();

    void onFlush();

    /**
     * @param newChild The new {@link Screen}.
     */
    void onChildChanged(Screen newChild);

    void onReload();

    void onDismiss();

    /**
     * @param child The {@link Screen}.
     */
    void onChildReplaced(Screen child);

    /**
     * @param bundle The {@link Bundle} to store state.
     */
    void onStoreState(Bundle bundle);

    /**
     * @param bundle The saved {@link Bundle}.
     */
    void onRestoreInstance(Bundle bundle);
}
