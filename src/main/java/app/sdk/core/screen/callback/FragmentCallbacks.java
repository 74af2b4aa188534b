package app.sdk.core.screen.callback;

import android.os.Bundle;
import android.view.View;

import app.sdk.core.screen.Screen;

/**
 * Callback interface for the lifecycle of content hosted by a {@link Screen}.
 */
public interface FragmentCallbacks extends BaseCallbacks {

    /**
     * ScreenAttachListener.bindScreen receives this type. None of these methods has a default
     * body, so adding one breaks every implementer.
     */
    void onBegin();

    /**
     * @param view              The created view instance.
     * @param savedInstanceState The saved state, if any.
     */
    void onViewCreated(View view, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    /**
     * @param screen The {@link Screen} hosting this child.
     */
    void onAttachHost(Screen screen);

    /**
     * Separate from onDestroy in ScreenCallbacks; the two contracts share only the empty
     * BaseCallbacks marker.
     */
    void onDestroyView();

    /**
     * @param screen The {@link Screen} object this child binds to.
     */
    void onBindHost(Screen screen);

    /**
     * @param view The view.
     */
    void onViewReady(View view);

    /**
     * @param savedInstanceState The saved state bundle.
     */
    void onRestore(Bundle savedInstanceState);
}
