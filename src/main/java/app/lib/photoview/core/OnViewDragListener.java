/*
 * Callback receiving the horizontal and vertical distance of a drag step.
 */
package app.lib.photoview.core;

public interface OnViewDragListener {
    public void onDrag(float dx, float dy);
}
