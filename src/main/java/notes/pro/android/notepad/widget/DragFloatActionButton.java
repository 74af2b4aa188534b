/*
 * A FloatingActionButton that grows to 1.1x while a finger moves on it, resets its scale on
 * release, and consumes touches held longer than 500 ms so they do not become clicks. Window size
 * and status bar height are read once per constructor through ScreenUtils. The touch handler
 * records the raw down position and time, and hasMoved decides whether the event still reaches the
 * base class's click handling.
 */
package notes.pro.android.notepad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import notes.pro.android.notepad.utils.ScreenUtils;

public class DragFloatActionButton extends FloatingActionButton {

    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private int downX;
    private int downY;
    private long downTime = 0;
    private long upTime = 0;
    private boolean hasMoved;
    /**
     * Public flag that is cleared, together with the view's pressed state, on release.
     */
    public boolean pressed = false;

    public DragFloatActionButton(Context context) {
        super(context);
        initScreenSize();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    private void initScreenSize() {
        screenWidth =  ScreenUtils.getWindowWidth(getContext());
        screenHeight =  ScreenUtils.getWindowHeight(getContext());
        statusBarHeight =  ScreenUtils.getStatusBarHeight(getContext());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int)event.getRawX();
        int rawY = (int)event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                // Keeps parent views from intercepting the rest of this gesture, so the move and
                // up events come here.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = rawX;
                downY = rawY;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                setScaleY(1.1f);
                setScaleX(1.1f);


                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                if (pressed == true) {
                    pressed = false;
                    setPressed(false);
                }
                // The scale is restored on every release, including long presses that return early
                // below.
                setScaleY(1f);
                setScaleX(1f);
                // a long press is consumed here instead of being treated as a click
                if (upTime - downTime > 500) {
                    // For example, a release 600 ms after the down is reported as handled here and
                    // never reaches the base class as a click.
                    setPressed(false);
                    return true;
                }
                break;
        }
        // hasMoved is reset on each down; while it is false the base class handles the event as
        // usual.
        return hasMoved || super.onTouchEvent(event);
    }

}
