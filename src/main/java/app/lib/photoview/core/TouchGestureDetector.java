/*
 * Turns a raw MotionEvent stream into drag, fling and pinch-scale callbacks on an
 * OnGestureListener. onTouchEvent gives every event first to a ScaleGestureDetector, which
 * forwards finite, non-negative scale factors, and then to processTouchEvent, which follows one
 * active pointer. Movement past the touch slop is reported as drag deltas, and lifting after a
 * drag may report a fling. The stream must start with ACTION_DOWN, which obtains the
 * VelocityTracker and resets dragging; UP and CANCEL recycle the tracker.
 */
package app.lib.photoview.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 识别拖动、快速滑动和缩放手势的检测器
 */
public class TouchGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    // 手势监听器
    private OnGestureListener listener;
    /**
     * Exists only from ACTION_DOWN until UP or CANCEL, hence the null checks.
     */
    private VelocityTracker velocityTracker;
    private final ScaleGestureDetector scaleDetector;
    // 开始拖动的最小移动距离
    private final float touchSlop;
    // 触发快速滑动的最小速度
    private final float minimumFlingVelocity;

    // 创建手势检测器
    public TouchGestureDetector(Context context, OnGestureListener listener){
        final ViewConfiguration  configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating movement until a later event is handled. A negative factor is
                // dropped but still counts as handled.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                if (scaleFactor >= 0) {
                    listener.onScale(scaleFactor, detector.getFocusX()
                            , detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Recomputed from activePointerId after every event; getActiveX and getActiveY read it.
     */
    private int activePointerIndex = 0;

    /**
     * If the stored index is unusable, for example -1 from findPointerIndex, the first pointer's
     * coordinate is used.
     */
    private float getActiveX(MotionEvent ev){
        try {
            return ev.getX(this.activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev){
        try {
            return ev.getY(this.activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    // 处理触摸事件，识别拖动和快速滑动
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;
    private boolean processTouchEvent(MotionEvent ev){
        // ACTION_MASK strips the pointer index bits so multi-touch actions such as POINTER_UP
        // reach their case.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null)
                    velocityTracker.addMovement(ev);
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                dragging = false;
                break;
            // If the followed pointer lifts, index 0 hands over to 1 and any other index hands
            // over to 0. The last position jumps to the new pointer, so the next MOVE produces no
            // sudden delta.
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                // Before a drag starts the last position stays at the down point, so distance
                // accumulates. With touchSlop 8, a move of (3,4) is 5 and is ignored, and a later
                // (6,8) is 10, which starts the drag with onDrag(6,8). dragging then stays true
                // until the next ACTION_DOWN.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy))
                            >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards the tracker without reporting a fling.
                activePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                if (dragging) {
                    if (velocityTracker != null) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(ev);
                        // 1000 gives pixels per second. With a minimum of 50, vX -30 and vY 120
                        // pass because 120 >= 50, and onFling receives 30 and -120, since both are
                        // negated.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            listener.onFling(lastTouchX, lastTouchY, -vX,
                                    -vY);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // After UP or CANCEL the id is invalid, so the index of pointer id 0 is looked up instead.
        activePointerIndex = ev
                .findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * IllegalArgumentException from either detector is swallowed, and true is always returned so
     * the caller keeps sending events.
     */
    public boolean onTouchEvent(MotionEvent ev){
        try {
            scaleDetector.onTouchEvent(ev);
            return processTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
        }
        return true;
    }
}
