/*
 * Receives drag deltas, fling start and velocity, and scale factor with focus point.
 */
package app.lib.photoview.core;

/**
 * 手势操作的接口监听器
 */

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
