/*
 * An image view that clips its content to a rounded rectangle inside its padding and can size
 * itself from an aspect ratio. The corner radius comes from styled attribute index 0 and is copied
 * into eight entries. These are the x and y radius for each of the four corners, the form
 * Path.addRoundRect takes. onMeasure uses the ratio, an optional height cap, or a fixed
 * ratio-as-pixels size when useInit is set. onDraw optionally fills a background color when no
 * drawable is set.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.resources.LockPatternStyleable;

import qnet.note.app.R;

public class CustomRoundAngleImageView extends AppCompatImageView {

    private int backgroundColor;
    private RectF rect = new RectF();
    private Path clipPath;
    private int ratioWidth;
    private int ratioHeight;
    private int maxHeight;
    /**
     * When true, and a ratio is set, ratioWidth and ratioHeight are used directly as the measured
     * size in pixels.
     */
    private boolean useInit;

    public float cornerRadius;
    private float[] cornerRadii;
    private boolean drawBgColor;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        backgroundColor = ContextCompat.getColor(context, R.color.cy);

        cornerRadii = new float[8];
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LockPatternStyleable.CustomRoundAngleImageView);
        cornerRadius = typedArray.getDimensionPixelOffset(0, 0);
        typedArray.recycle();
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = cornerRadius;
        }

        clipPath = new Path();
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip is rebuilt on every draw from the current size and padding, so it follows
        // resizes and radius changes.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        clipPath.rewind();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // The fill happens after clipping, so the placeholder color also has rounded corners.
        if (drawBgColor) {
            if(getDrawable() == null) {
                canvas.drawColor(backgroundColor);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Height is derived from the offered width. Example: ratio 4:3 with width 400 gives height
     * 300. With a max height of 200, width becomes 400 * 200 / 300 = 266 and height 200. If the
     * offered width is 0, the spec height is kept as is.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            if (useInit) {
                setMeasuredDimension(ratioWidth, ratioHeight);
                return;
            }
            int initialWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            float ratio = 1.0f * ratioHeight / ratioWidth;
            if (initialWidth > 0) {
                initialHeight = (int) (initialWidth * ratio);
            }
            if (maxHeight > 0 && initialHeight > maxHeight) {
                initialWidth = (int) ((float) (initialWidth * maxHeight) / initialHeight);
                initialHeight = maxHeight;
            }
            setMeasuredDimension(initialWidth, initialHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps the caller's array rather than copying it, so a later setCornerRadius writes into that
     * array; it must have eight entries. No redraw is requested here.
     */
    public void setCornerRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = cornerRadius;
        }
        postInvalidate();
    }

    public void setDrawBgColor(boolean drawBgColor) {
        this.drawBgColor = drawBgColor;
    }

    /**
     * Like setAspectRatio and setUseInit, this only changes a field; it takes effect on the next
     * measure pass.
     */
    public void setShowMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setUseInit(boolean useInit) {
        this.useInit = useInit;
    }
}
