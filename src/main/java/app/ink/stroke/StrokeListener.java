/*
 * Two callbacks without arguments or results, onStart and onFinish.
 */
package app.ink.stroke;

public interface StrokeListener {
    void onStart();

    void onFinish();
}
