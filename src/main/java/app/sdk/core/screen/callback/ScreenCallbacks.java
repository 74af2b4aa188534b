/*
 * Screen callbacks given to ScreenPauseListener and ViewBindListener, covering show, hide, Bundle
 * state save and restore, child Screen attach and detach, and destroy.
 */
package app.sdk.core.screen.callback;

import android.os.Bundle;

import app.sdk.core.screen.Screen;

public interface ScreenCallbacks extends BaseCallbacks {

    void onShow();

    void onHide();

    void onDetach();

    void onSaveState(Bundle bundle);

    void onRestoreState(Bundle bundle);

    void onAttachScreen(Screen child);

    void onDetachScreen(Screen child);

    void onDestroy();
}
