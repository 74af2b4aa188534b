/*
 * Declares callbacks that take a CheckListViewItem source for key events, focus changes, attach
 * and detach, plus a dismiss callback and an active flag setter.
 */
package app.widget.popup.base.callback;

import android.view.KeyEvent;
import checklist.widget.core.base.views.CheckListViewItem;

/**
 * Interface for classes that handle keys.
 */
public interface KeyHandler {

    void onKeyEvent(CheckListViewItem source, int keyCode, KeyEvent event);

    void onDismiss();

    void onFocusChanged(CheckListViewItem source, boolean hasFocus);

    void setActive(boolean isActive);

    void onAttached(CheckListViewItem source);

    void onDetached(CheckListViewItem source);
}
