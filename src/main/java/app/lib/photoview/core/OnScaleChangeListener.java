/*
 * Callback reporting a scale factor along with the focus point's x and y.
 */
package app.lib.photoview.core;

/**
 * 放大缩小监听器.
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
