/*
 * Callback receiving two motion events and x, y velocities, returning a boolean.
 */
package app.lib.photoview.core;

import android.view.MotionEvent;

/**
 *  快速滑动监听器
 */
public interface OnFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
