/*
 * Builds a textured stroke by stamping a brush bitmap along smoothed quadratic curves into an
 * offscreen ARGB_8888 buffer, which draw copies onto a canvas at the origin. addPoint seeds every
 * tracked point at the first position. Each later point goes through drawPointAt or drawPoint into
 * drawStroke, which shifts previous, current and smoothed along, picks a width, and has
 * drawSegments stamp the curve between the midpoints upper and lower. strokePaint must be set, by
 * the constructor or setPaint, before any point is drawn.
 */
package app.ink.stroke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class PressureBrush implements Renderable {

    public PressureBrush() {

    }

    public PressureBrush(Paint paint) {
        this.strokePaint = new Paint(paint);
    }

    private void createBuffer(int width, int height) {
        strokeBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokeBitmap);
    }

    public StrokePoint smoothed = new StrokePoint();
    public StrokePoint previous = new StrokePoint();
    public StrokePoint current = new StrokePoint();
    public StrokePoint input = new StrokePoint();
    public StrokePoint cursor = new StrokePoint();
    private Bitmap strokeBitmap;
    private Canvas strokeCanvas;
    private Paint strokePaint;
    public float smoothing = 0.5f;

    private float lastWidth = 0;

    public boolean pressureEnabled = false;

    private void averagePoint(StrokePoint p, StrokePoint a, StrokePoint b) {
        p.setPoint((a.posX + b.posX) / 2, (a.posY + b.posY) / 2,
                (a.time + b.time) / 2);
    }

    /**
     * Width shrinks as pressure grows, never below 1: stroke width 20 with pressure 7 gives 13,
     * and with pressure 25 it gives 1.
     */
    private float computeWidth(Paint paint, float pressure) {
        float cp = paint.getStrokeWidth() - pressure;
        if (cp < 1) {
            return 1;
        }
        return cp;
    }

    public void drawStroke(Canvas canvas, Bitmap drawBitmap,
                           StrokePoint point) {

        // A currentWidth of -1 marks the first segment, which starts at the full stroke width.
        // addPoint does not reset it, so later strokes begin at the last end width unless it is
        // set back to -1.
        if (currentWidth == -1) {
            lastWidth = 0;
            currentWidth = computeWidth(strokePaint, 0);
        }

        previous.copyFrom(current);
        current.copyFrom(smoothed);// smoothed 是当前的点
        smoothed.setPoint(point.posX * 1 - 1, point.posY * 1 - 1, point.time);// 动态设置，当前点

        float newWidth;

        if (pressureEnabled) {
            float speed = smoothed.speedFrom(current);
            // Blends the last value, held in lastWidth, with the current speed: with smoothing
            // 0.5, a last value of 4 and a speed of 10 give 7, so faster movement draws a thinner
            // line.
            float pressure = (1 - smoothing) * lastWidth + (smoothing)
                    * speed;// 基于上一次的宽度以及当前的速度，然后计算宽度
            newWidth = computeWidth(strokePaint, pressure);
            lastWidth = pressure;
        } else {
            // use default width
            newWidth = computeWidth(strokePaint, 0);
        }

        // The curve runs from the midpoint of previous and current to the midpoint of current and
        // smoothed, with current as control point, so consecutive segments join smoothly.
        averagePoint(upper, previous, current);
        averagePoint(lower, current, smoothed);

        drawSegments(canvas, drawBitmap, upper, current, lower, strokePaint,
                currentWidth, newWidth);

        currentWidth = newWidth;
    }

    public float lerp(float min, float max, float value) {
        return (max - min) * value + min;
    }

    public void resize(int width, int height) {
        createBuffer(width, height);
    }

    /**
     * The requested size is used only when no buffer exists yet; resize replaces the buffer and
     * discards what was drawn.
     */
    public Canvas getStrokeCanvas(int width, int height) {
        if (strokeCanvas == null) {
            createBuffer(width, height);
        }
        return strokeCanvas;
    }

    private Matrix matrix = new Matrix();

    public void drawSegments(Canvas canvas, Bitmap drawBitmap,
                             StrokePoint p1, StrokePoint p2, StrokePoint p3, Paint strokePaint,
                             float startWidth, float endWidth) {
        float t;
        float width;
        float x1, x2, y1, y2;
        float cx, cy;
        // Minimum spacing between stamps is one ninth of the brush bitmap's width, at least 0.3: a
        // 90 px brush stamps about every 10 px.
        float drawStepGap = drawBitmap.getWidth() / 9f;
        if (drawStepGap < 0.3f) {
            drawStepGap = 0.3f;
        }
        float step = 0.01f;// draw density
        float baseWidth = strokePaint.getStrokeWidth();
        // The nested lerps evaluate the quadratic Bezier at about 100 values of t, while the width
        // moves from startWidth to endWidth.
        for (t = 0; t < 1; t = t + step) {
            x1 = lerp(p1.posX, p2.posX, t);
            y1 = lerp(p1.posY, p2.posY, t);
            x2 = lerp(p2.posX, p3.posX, t);
            y2 = lerp(p2.posY, p3.posY, t);
            cx = lerp(x1, x2, t);
            cy = lerp(y1, y2, t);
            width = lerp(startWidth, endWidth, t);
            strokePaint.setStrokeWidth(width);
            if (t != 0) {
                // cursor holds the last stamp position across segments, so spacing is measured
                // between stamps and not from each segment's start.
                if (cursor.distanceTo(cx, cy) > drawStepGap) {
                    cursor.setPoint(cx, cy, 0);
                    float scale = (float) width
                            / (float) drawBitmap.getWidth();
                    matrix.reset();
                    // Each stamp turns by a random whole number of degrees about the bitmap
                    // centre, is scaled so its width equals the current width, and is then moved
                    // so its centre lands on the curve point.
                    matrix.postRotate((int) (Math.random() * 360),
                            drawBitmap.getWidth() / 2f,
                            drawBitmap.getHeight() / 2f);
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(cx - scale * drawBitmap.getWidth() / 2,
                            cy - scale * drawBitmap.getHeight() / 2);
                    canvas.drawBitmap(drawBitmap, matrix, strokePaint);
                }
            }
        }
        // Restores the width changed in the loop, since computeWidth reads the base width from
        // this same paint.
        strokePaint.setStrokeWidth(baseWidth);
    }

    public void setPaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    /**
     * The upper point
     */
    public StrokePoint upper = new StrokePoint();
    /**
     * The lower point
     */
    public StrokePoint lower = new StrokePoint();
    /**
     * The stroke width at the end of the previous segment
     */
    public float currentWidth = -1;

    public void addPoint(float x, float y, long time) {
        previous.setPoint(x, y, time);
        smoothed.setPoint(x, y, time);
        current.setPoint(x, y, time);
        input.setPoint(x, y, time);
        cursor.setPoint(x, y, time);
    }

    @Override
    public void draw(Canvas canvas) {
        if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
            canvas.drawBitmap(strokeBitmap, 0, 0, strokePaint);
        }
    }

    public void drawPoint(Canvas strokeCanvas, float x, float y, long time,
                          Bitmap drawBitmap) {
        input.setPoint(x, y, time);
        drawStroke(strokeCanvas, drawBitmap, input);
    }

    public void drawPointAt(float x, float y, long time, Bitmap drawBitmap,
                            int width, int height) {
        Canvas canvas = getStrokeCanvas(width, height);
        drawPoint(canvas, x, y, time, drawBitmap);
    }
}
