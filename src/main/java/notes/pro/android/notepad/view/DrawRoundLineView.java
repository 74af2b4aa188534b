/*
 * Draws a sample of the current line style as a wave across the view. setLineStyle stores a color
 * and width in fields, and setSquareCap changes the shared paint's cap. onDraw copies the fields
 * into the paint, rebuilds one path of three curves and strokes it. A new color or width therefore
 * shows only on the next draw.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import notes.pro.android.notepad.utils.ScreenUtils;

public class DrawRoundLineView extends View {

    private Paint paint;
    /**
     * Starting width. It is kept for any style that setLineStyle does not scale.
     */
    private float strokeWidth = 7.0f;
    private int color = Color.BLACK;

    private int drawWidth = 0;
    private int drawHeight = 0;
    private int margin = 0;
    private Path path;

    public DrawRoundLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        path = new Path();
    }

    public void setLineStyle(int color, float strokeWidth, int style) {
        this.color = color;
        // The width is scaled by style. For example, 20 gives 10 for style 1, 22 for style 2 and
        // about 6.67 for styles 4 and 5. The color is taken for every style.
        if (style == 1) {
            this.strokeWidth = strokeWidth / 2;
        } else if (style == 2) {
            this.strokeWidth = strokeWidth / 10.0f * 11.0f;
        } else if (style == 4 || style == 5) {
            this.strokeWidth = strokeWidth / 3;
        }
        invalidate();
    }

    /**
     * Only the cap changes here; no redraw is requested, so the change appears on the next draw.
     */
    public void setSquareCap(boolean square) {
        if (square) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawWidth = getMeasuredWidth() - ScreenUtils.dpToPx(40);
        drawHeight = getMeasuredHeight();
        margin = ScreenUtils.dpToPx(20);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        // The path object is reused on every draw, so it must be reset or the curves would pile
        // up.
        path.reset();
        path.moveTo(ScreenUtils.dpToPx(20), drawHeight / 2);
        // Each curve spans a third of drawWidth, and its control point sits 35dp above or below
        // the middle line in turn, so the line goes up, down, up. If 20dp were 20px and the view
        // 400px wide, drawWidth is 360 and the curves end at x 140, 260 and 380, leaving 20px at
        // each side. Integer division drops remainders.
        path.quadTo(ScreenUtils.dpToPx(20) + drawWidth / 6, drawHeight / 2 - ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(20) + 2 * drawWidth / 6, drawHeight / 2);
        path.quadTo(ScreenUtils.dpToPx(20) + 3 * drawWidth / 6, drawHeight / 2 + ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(20) + 4 * drawWidth / 6, drawHeight / 2);
        path.quadTo(ScreenUtils.dpToPx(20) + 5 * drawWidth / 6, drawHeight / 2 - ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(20) + drawWidth, drawHeight / 2);

        canvas.drawPath(path, paint);
    }
}
