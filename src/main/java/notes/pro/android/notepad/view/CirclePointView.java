/*
 * Draws one filled anti-aliased circle centred in the view and lets callers switch its color.
 * selectColor and resetColor swap between a selected and a default color, and setPointColor sets
 * any color. Each of them redraws only when the color actually changes. setSize fixes the drawn
 * diameter; otherwise the circle fills the smaller side of the view.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import qnet.note.app.R;

public class CirclePointView extends View {

    public int defaultColor;
    private Paint paint = new Paint();
    public int selectedColor;
    public float radius = 0;

    public CirclePointView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public CirclePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        // Both colors start from the same resource, so selectColor has no visible effect unless a
        // caller assigns selectedColor.
        defaultColor = ContextCompat.getColor(context, R.color.dw);
        selectedColor = ContextCompat.getColor(context, R.color.dw);
        int col = defaultColor;
        paint.setAntiAlias(true);
        paint.setColor(col);
        paint.setStyle(Paint.Style.FILL);
    }

    public void selectColor() {
        int curColor = paint.getColor();
        if (curColor != selectedColor) {
            paint.setColor(selectedColor);
            invalidate();
        }
    }

    public void resetColor() {
        int curColor = paint.getColor();
        if (curColor != defaultColor) {
            paint.setColor(defaultColor);
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx;
        float cy;
        // 圆点的直径
        float r;
        // A positive size set through setSize is drawn as a diameter: setSize(10) draws a circle
        // of radius 5. Otherwise a 40x30 view gets diameter 30 and radius 15.
        if (radius > 0) {
            cx = getWidth() / 2.0f;
            cy = getHeight() / 2.0f;
            r = radius;
        } else {
            cx = getWidth() / 2.0f;
            cy = getHeight() / 2.0f;
            r = Math.min(getWidth(), getHeight());
        }
        canvas.drawCircle(cx, cy, r / 2, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width constraint,
        // so the view measures as a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setPointColor(int color) {
        int curColor = paint.getColor();
        if (curColor != color) {
            paint.setColor(color);
            invalidate();
        }
    }

    public void setSize(float size) {
        radius = size;
        invalidate();
    }
}
