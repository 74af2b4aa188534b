/*
 * Infers whether the soft keyboard is showing from layout passes: on each global layout it
 * compares the root view's height with the visible window frame and notifies listeners only when
 * that state flips. The detector registers itself with the view tree observer in its constructor.
 */
package app.ui.widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener{

    public interface VisibilityListener {
        /**
         * Called when the keyboard opens
         * @param height of the keyboard
         */
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    private final View rootView;
    /**
     * Null entries may be added; the notify loops skip them.
     */
    private final List<VisibilityListener> listeners = new LinkedList<>();
    private boolean keyboardOpen;
    private int keyboardHeight;


    public KeyboardVisibilityDetector(View rootView) {
        this(rootView, false);
    }

    /**
     * Passing true makes the first detected change a close rather than an open.
     */
    public KeyboardVisibilityDetector(View rootView, boolean keyboardOpen) {
        this.rootView = rootView;
        this.keyboardOpen = keyboardOpen;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyOpened(int height) {
        // Records only the height at opening; it is not updated on later layout passes while open.
        keyboardHeight = height;
        for(VisibilityListener vl : listeners) {
            if(vl != null) {
                vl.onKeyboardShown(height);
            }
        }
    }


    private void notifyClosed() {
        for(VisibilityListener vl : listeners) {
            if(vl != null) {
                vl.onKeyboardHidden();
            }
        }
    }

    public void addListener(VisibilityListener listener) {
        this.listeners.add(listener);
    }


    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Root height minus visible frame height; e.g. root 2000 with frame 300 to 1200 gives
        // 1100, above 500, so it counts as open.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if(!keyboardOpen && heightDiff > 500) {
            keyboardOpen = true;
            notifyOpened(heightDiff);
        }
        else if(keyboardOpen && heightDiff < 500) {
            keyboardOpen = false;
            notifyClosed();
        }
    }
}
