/*
 * A ViewPager with two touch modes chosen by setNoScroll. When the flag is true, the default,
 * touches go through the normal ViewPager handling. When it is false, the pager neither intercepts
 * nor consumes touches, so pages cannot be dragged. Instead it compares the down and up points of
 * a gesture and reports a horizontal swipe to the listener. The setCurrentItem overrides only pass
 * through.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    private float downX = 0;
    private float upX = 0;
    private float downY = 0;
    private float upY = 0;

    private SwipeListener swipeListener;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnTouchEvent(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = ev.getX();
                upY = ev.getY();

                // A gesture that moves more than 50px vertically is ignored. Otherwise a move of
                // more than 50px left or right calls onSwipe(true), whichever the direction. For
                // example, down at (100, 200) and up at (30, 220) moves 20 vertically and 70 left,
                // so the listener is called.
                if (downY - upY > 50 || upY - downY > 50) {
                    // mostly vertical movement, not a horizontal swipe
                } else if (downX - upX > 50) {
                    if (swipeListener != null) {
                        swipeListener.onSwipe(true);
                    }
                } else if (upX - downX > 50) {
                    if (swipeListener != null) {
                        swipeListener.onSwipe(true);
                    }
                }
            }
            // Returning false lets child views keep receiving the events.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Not consuming touches keeps the pager from paging by drag.
            return false;
        }
    }

    public interface SwipeListener {
        void onSwipe(boolean swipe);
    }
}
