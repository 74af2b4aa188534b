/*
 * Common drawing contract implemented by PathStroke and PressureBrush.
 */
package app.ink.stroke;

import android.graphics.Canvas;

public interface Renderable {
    void draw(Canvas canvas);
}
