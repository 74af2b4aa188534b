package pen.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the B-spline segments of one PenStroke onto its canvas. The width goes evenly from the
 * segment's start width to its end width; a normal pen has round ends, a highlighter is drawn
 * half-transparent with flat ends. Every sampled point is added to the stroke's points.
 */
public class CurveDrawer {

    private BSplineSegment segment;
    private float startWidth;
    private float endWidth;
    private final Canvas canvas;
    private final Paint paint;
    private TimedPoint lastPoint;

    public CurveDrawer(BSplineSegment segment, float startWidth, float endWidth, Canvas canvas, Paint paint) {
        this.segment = segment;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.canvas = canvas;
        this.paint = paint;
    }

    /** The stroke's first point and its last drawn point; both are updated while drawing. */
    public void setStartPoints(TimedPoint startPoint, TimedPoint lastPoint) {
        this.lastPoint = lastPoint;
        TimedPoint first = sample(0f);
        startPoint.posX = first.posX;
        startPoint.posY = first.posY;
        lastPoint.posX = first.posX;
        lastPoint.posY = first.posY;
    }

    public void updateWidth(float startWidth, float endWidth, BSplineSegment segment) {
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.segment = segment;
    }

    public void drawNormalSegment(PenStroke stroke) {
        Paint linePaint = new Paint(paint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        draw(stroke, linePaint, true);
    }

    public void drawHighlightSegment(PenStroke stroke) {
        Paint linePaint = new Paint(paint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        linePaint.setAlpha(paint.getAlpha() / 3);
        draw(stroke, linePaint, false);
    }

    private void draw(PenStroke stroke, Paint linePaint, boolean taper) {
        int steps = Math.max(1, segment.steps);
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            TimedPoint point = sample(t);
            linePaint.setStrokeWidth(taper ? startWidth + (endWidth - startWidth) * t : Math.max(startWidth, endWidth));
            if (canvas != null) {
                canvas.drawLine(lastPoint.posX, lastPoint.posY, point.posX, point.posY, linePaint);
            }
            stroke.points.add(point);
            lastPoint.posX = point.posX;
            lastPoint.posY = point.posY;
        }
        stroke.currentWidth = endWidth;
        if (stroke.view != null) {
            stroke.view.invalidate();
        }
    }

    private TimedPoint sample(float t) {
        return new TimedPoint(
                (float) segment.evaluateCurve(t, segment.startPoint.posX, segment.controlPoint1.posX, segment.controlPoint2.posX, segment.endPoint.posX),
                (float) segment.evaluateCurve(t, segment.startPoint.posY, segment.controlPoint1.posY, segment.controlPoint2.posY, segment.endPoint.posY));
    }
}
