/*
 * Draws a field of snowflakes that keeps redrawing itself. The constructor reads the snow level,
 * color and type from styled attributes and decodes one bitmap. onSizeChanged then builds the
 * flake array through createFlakes, and all flakes share a single Paint. Each onDraw paints every
 * flake as a dot or as the bitmap, depending on the type, then posts redrawTask to the view's
 * handler after FRAME_DELAY_MS, so drawing repeats. The flakes array stays null until the first
 * size change, so drawing depends on layout having run first.
 */
package notes.pro.android.notepad.snow;

import app.snow.SnowRedrawTask;
import app.snow.Snowflake;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.resources.LockPatternStyleable;

import qnet.note.app.R;

public class SnowView extends View {
    /**
     * Null until createFlakes runs, and replaced as a whole on each real size change.
     */
    private Snowflake[] flakes;

    // TYPE DE NEIGE 1=COLOR 2=IMAGE
    public int LEVEL_LIGHT = 1;
    public int LEVEL_MEDIUM = 2;
    public int LEVEL_HEAVY = 3;
    public int LEVEL_STORM = 4;
    public int TYPE_COLOR = 1;
    public int TYPE_IMAGE = 2;
    private static final int FRAME_DELAY_MS = 5;
    private int snowLevel;
    private int snowColor;
    private int snowType;
    private Runnable redrawTask;
    private Bitmap snowBitmap;


    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        redrawTask = new SnowRedrawTask(this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, LockPatternStyleable.ATTRS, defStyle, 0);
        // Attribute index 2 gives the level (default LEVEL_HEAVY, 3), index 0 the color (default
        // white) and index 1 the type (default TYPE_COLOR, 1).
        snowLevel = typedArray.getInt(2, LEVEL_HEAVY);
        snowColor = typedArray.getColor(0, Color.WHITE);
        snowType = typedArray.getInt(1, TYPE_COLOR);
        snowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zy);
        typedArray.recycle();
    }

    private void invalidateSnow() {
        invalidate();
    }

    /**
     * Static entry that lets code outside the view call invalidate, which makes onDraw run again.
     */
    public static void requestRedraw(SnowView snowView) {
        snowView.invalidateSnow();
    }

    /**
     * Returns 30 for any level, so the stored snowLevel does not change how many flakes are made.
     */
    private int getFlakeCount(int level) {
        return 30;
    }


    public void createFlakes(int w, int h) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the color type sets a paint color; for images, filtering and dithering smooth the
        // bitmap when it is scaled.
        if (snowType == TYPE_COLOR)
            paint.setColor(snowColor);
        else {
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }
        paint.setStyle(Paint.Style.FILL);

        flakes = new Snowflake[getFlakeCount(snowLevel)];
        for (int i = 0; i < getFlakeCount(snowLevel); i++) {
            flakes[i] = Snowflake.create(w, h, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (snowType == TYPE_COLOR)
            for (Snowflake flake : flakes) {
                flake.drawDot(canvas);
            }
        else
            for (Snowflake flake : flakes) {
                flake.drawImage(canvas, snowBitmap);
            }

        // Schedule the next frame
        getHandler().postDelayed(redrawTask, FRAME_DELAY_MS);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both measure modes are ignored: the width is the offered size plus 50 pixels and the
        // height is the offered size, so a 1080 by 1920 spec measures 1130 by 1920.
        width = widthSize + 50;
        height = heightSize;

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilding only on a real change discards the old flakes and places new ones inside the
        // new bounds.
        if (w != oldw || h != oldh) {
            createFlakes(w, h);
        }
    }

    public void setSnowLevel(int snowLevel) {
        // Stores the level and redraws, but the existing flakes are kept because they are rebuilt
        // only when the size changes.
        this.snowLevel = snowLevel;
        this.invalidate();
    }
}
