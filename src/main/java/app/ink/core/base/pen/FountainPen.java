package app.ink.core.base.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.drawing.stroke.StrokeBrush;
import app.geometry.Vertex;

/**
 * The fountain pen of the drawing screen: a stroke whose width follows the speed of the hand,
 * drawn as round-capped segments between the sampled points of the curve.
 */
public class FountainPen extends StrokeBrush {

    private int drawMode = 0;

    /** Feeds one touch event; the stroke is drawn on the canvas as it goes. */
    public boolean handleEvent(MotionEvent event, Canvas canvas) {
        return onTouchEvent(event, canvas);
    }

    public void reset() {
        clearPoints();
    }

    public void draw(Canvas canvas) {
        drawPoints(canvas);
    }

    @Override
    public void collectSamples(double distance) {
        double step = 1.0 / ((int) distance / 10 + 1);
        for (double t = 0; t < 1.0; t += step) {
            points.add(sampler.pointAt(t));
        }
    }

    @Override
    public void drawSegment(Canvas canvas, Vertex v, Paint paint) {
        float width = paint.getStrokeWidth();
        paint.setStrokeWidth((float) Math.max(1.0, (currentPoint.z + v.z) / 2));
        canvas.drawLine((float) currentPoint.x, (float) currentPoint.y, (float) v.x, (float) v.y, paint);
        paint.setStrokeWidth(width);
    }

    @Override
    public void setDrawMode(int mode) {
        this.drawMode = mode;
    }

    @Override
    public void drawPoints(Canvas canvas) {
        for (int i = 1; i < points.size(); i++) {
            Vertex v = points.get(i);
            drawIfMoved(canvas, v, paint);
            currentPoint = v;
        }
    }
}
