/*
 * Callback handed each MotionEvent that a watched view reports.
 */
package notes.pro.android.notepad.models.listeners;

import android.view.MotionEvent;

public interface OnViewTouchedListener {
    void onViewTouchOccurred(MotionEvent ev);
}
