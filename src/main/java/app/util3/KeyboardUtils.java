/*
 * Shows, hides and checks the soft keyboard through InputMethodManager for a view or an activity.
 * The show and hide methods swallow every exception. showKeyboard, hideKeyboard and hideInput only
 * forward to the matching method. A show request focuses the view, asks the input method twice,
 * and falls back to toggleSoftInput when the view is still not the active input target.
 */
package app.util3;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Returns true only when the window's focused view is an EditText that the input method
     * reports as active. Any other focused view, or none, gives false.
     */
    public static boolean isSoftInputActive(Activity activity) {
        EditText focusEditText = activity.getWindow().getDecorView().findFocus() instanceof EditText ? (EditText) activity.getWindow().getDecorView().findFocus() : null;
        return focusEditText == null ? false : ((InputMethodManager) focusEditText.getContext().getSystemService("input_method")).isActive(focusEditText);
    }

    /**
     * Sets the window's soft input state to ALWAYS_HIDDEN, so the keyboard stays hidden when the
     * window gains focus. No adjust mode is set here.
     */
    public static void setAdjustResize(Activity activity) {
        try {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }

    }

    /**
     * Hides only when the input method is active. v's window token directs the request to v's
     * window, so v must be attached.
     */
    public static void hideSoftInput(View v) {
        if (v != null) {
            try {
                InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService("input_method");
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * For an EditText, moves the cursor to the end of the text before asking for the keyboard.
     */
    public static void showSoftInput(View v) {
        if (v != null) {
            try {
                v.requestFocus();
                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    editText.setSelection(editText.getText().length());
                }

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService("input_method");
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                ((InputMethodManager) v.getContext().getSystemService("input_method")).showSoftInput(v, 0);
                // Falls back to toggleSoftInput when neither show request made v the active input
                // target.
                if (!isImeActive(v)) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Returns false for a null view.
     */
    public static boolean isImeActive(View view) {
        return view == null ? false : ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive(view);
    }

    /**
     * Works like showSoftInput, but leaves the cursor where it is.
     */
    public static void showSoftInputSimple(View v) {
        if (v != null) {
            try {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService("input_method");
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                ((InputMethodManager) v.getContext().getSystemService("input_method")).showSoftInput(v, 0);
                if (!isImeActive(v)) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            } catch (Exception e) {
            }
        }

    }

    public static void showKeyboard(View v) {
        showSoftInput(v);
    }

    public static void hideKeyboard(View v) {
        hideSoftInput(v);
    }

    public static void hideInput(View v) {
        hideSoftInput(v);
    }
}
