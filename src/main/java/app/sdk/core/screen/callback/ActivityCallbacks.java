/*
 * Activity callbacks passed to ScreenResumeListener.onResume, covering attaching a Screen,
 * creation with a ViewHost and saved Bundle, state saving and finishing.
 */
package app.sdk.core.screen.callback;

import android.os.Bundle;

import app.sdk.core.screen.Screen;
import app.sdk.core.view.ViewHost;

public interface ActivityCallbacks extends BaseCallbacks {

    void onAttach(Screen screen);

    void onCreate(ViewHost viewHost, Bundle savedInstance);

    void onSaveInstance(Bundle savedInstance);

    void onFinish();
}
