/*
 * Lets a listener observe touch events passing through this layout without taking them, since it
 * always returns FrameLayout's normal interception decision.
 */
package notes.pro.android.notepad.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;

/**
 * A FrameLayout that tells its listener of every touch before its children get it.
 */
public class InterceptorFrameLayout extends FrameLayout {
    private OnViewTouchedListener onViewTouchedListener;

    public InterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onViewTouchedListener != null) {
            // Runs before the normal decision, so the listener sees the event even when a child
            // goes on to handle it.
            onViewTouchedListener.onViewTouchOccurred(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnViewTouchedListener(OnViewTouchedListener onViewTouchedListener) {
        this.onViewTouchedListener = onViewTouchedListener;
    }
}
