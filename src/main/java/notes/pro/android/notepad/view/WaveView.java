/*
 * Draws concentric circles at the view's center in one color; each circle grows by one pixel per
 * frame up to maxRadius and fades as it grows, giving a ripple. radii and alphas are parallel
 * lists in which index i describes one ring. onDraw draws and advances every ring, drops the
 * oldest once five exist, and starts a new ring when the newest reaches the spacing radius. While
 * animating, onDraw invalidates the view again, so frames keep coming until stopAnimation.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class WaveView extends View {
    private Paint paint;
    private float alphaStep;
    private boolean fillStyle;
    private int maxRadius;
    private List<Float> radii = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();
    private boolean animating = true;
    // 涟漪间隔.
    private int spacing;
    /**
     * Static, so the color is shared by every WaveView, and the last constructor run or
     * setCenterColor call decides it for all of them.
     */
    private static int centerColor;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        centerColor = arr.getColor(R.styleable.WaveView_wavecolor, ContextCompat.getColor(App.instance, R.color.p1));
        spacing = arr.getInteger(R.styleable.WaveView_space, 150);
        fillStyle = arr.getBoolean(R.styleable.WaveView_fillstyle, true);
        maxRadius = arr.getInteger(R.styleable.WaveView_width, 150);
        arr.recycle();
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (fillStyle) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
        }
        // For example, a maxRadius of 150 gives a step of 1.7, so a ring's alpha falls from 255
        // toward 0 as its radius approaches 150.
        alphaStep = 255.0f / maxRadius;
        // Seeds one fully opaque ring at radius 0; onDraw reads the last element, so the lists
        // must never be empty.
        alphas.add(255);
        radii.add(0.0f);
    }

    /**
     * 开启动画.
     */
    public void startAnimation() {
        animating = true;
        this.invalidate();
    }

    /**
     * 停止动画.
     */
    public void stopAnimation() {
        // onDraw then stops requesting frames, so the rings freeze in their current state and
        // startAnimation resumes from there.
        animating = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (animating) {
            // Invalidating at the start of the draw schedules the next frame, which drives the
            // animation without a timer.
            this.invalidate();
        }
        paint.setColor(centerColor);
        for (int i = 0; i < radii.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Float radius = radii.get(i);
            int x = getWidth() / 2;
            int y = getHeight() / 2;
            canvas.drawCircle(x, y, radius, paint);
            if (radius < maxRadius) {
                alphas.set(i, (int) (255 - alphaStep * radius));
                radii.set(i, radius + 1);
            }
        }
        // Trims the lists so that at most five rings are kept after each frame.
        if (radii.size() >= 5) {
            alphas.remove(0);
            radii.remove(0);
        }
        // Radii step by 1 from 0, so with a spacing of 150 a new ring starts every 150 frames.
        if (radii.get(radii.size() - 1) == spacing) {
            alphas.add(255);
            radii.add(0.0f);
        }
    }


    /**
     * 设置中心颜色
     *
     * @param color
     */
    public void setCenterColor(int color) {
        centerColor = color;
    }

}
