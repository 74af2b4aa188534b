/*
 * A ScrollView that takes a touch gesture over from its children once the finger has moved
 * vertically by more than the system touch slop since going down. Horizontal movement alone never
 * triggers the takeover.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TopicScrollView extends ScrollView {
    /**
     * 滑动判断的临界值
     */
    private int touchSlop;

    /**
     * 手指按下时的横坐标
     */
    private int downX;

    /**
     * 手指按下时的纵坐标
     */
    private int downY;

    public TopicScrollView(Context context) {
        super(context);
        // Each constructor calls super directly instead of chaining, so each one has to read the
        // slop itself.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY() - downY;
                // Only vertical distance in raw screen coordinates counts. For example, with a 16
                // px slop, a 20 px drag up or down returns true and the scroll view's own touch
                // handling receives the rest of the gesture.
                if (Math.abs(moveY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
