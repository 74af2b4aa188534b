/*
 * Reports touches that reach this layout's interception step to an optional OnViewTouchedListener,
 * then leaves the intercept decision to LinearLayout, so the listener only observes touches.
 */
package notes.pro.android.notepad.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;

/** A LinearLayout that reports every touch on it or its children to a listener first. */
public class InterceptorLinearLayout extends LinearLayout {
    private OnViewTouchedListener onViewTouchedListener;

    public InterceptorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener) {
        this.onViewTouchedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until setOnViewTouchedListener is called, touches go unreported.
        if (onViewTouchedListener != null) {
            onViewTouchedListener.onViewTouchOccurred(ev);
        }
        // Returning the default result keeps children receiving the touches the listener saw.
        return super.onInterceptTouchEvent(ev);
    }
}
