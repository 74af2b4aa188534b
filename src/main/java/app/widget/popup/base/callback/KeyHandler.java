package app.widget.popup.base.callback;

import android.view.KeyEvent;
import app.widget.popup.base.view.KeyEventSource;

/**
 * Interface for classes that handle keys.
 */
public interface KeyHandler {

    /**
     * Each callback receives its source, so one handler can serve several sources.
     */
    void onKeyEvent(KeyEventSource source, int keyCode, KeyEvent event);

    void onDismiss();

    void onFocusChanged(KeyEventSource source, boolean hasFocus);

    void setActive(boolean isActive);

    void onAttached(KeyEventSource source);

    void onDetached(KeyEventSource source);
}
