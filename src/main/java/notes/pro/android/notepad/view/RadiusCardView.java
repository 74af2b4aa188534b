/*
 * Draws a card whose four corners can each have their own radius, read once from XML attributes,
 * by clipping the canvas to a rounded path before the card draws itself. The CardView radius is
 * set to zero and the background replaced with a ColorDrawable, so the corner shape comes from
 * that clip.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.pridelor.sync.R;

import resources.attrs.attrs.attrs.attrs.attrs.Styleable;

public class RadiusCardView extends CardView {
    private final float cornerRadiusTopLeft;
    private final float cornerRadiusTopRight;
    private final float cornerRadiusBottomLeft;
    private final float cornerRadiusBottomRight;
    private final Path clipPath = new Path();
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


    public RadiusCardView(Context context) {
        this(context, null);

    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }


    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRadius(0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.radiusCardViewAttrs);
        // Styleable indices map as 2 top-left, 3 top-right, 1 bottom-right, 0 bottom-left; a
        // missing attribute gives 0, a square corner.
        cornerRadiusTopLeft = typedArray.getDimension(2, 0);
        cornerRadiusTopRight = typedArray.getDimension(3, 0);
        cornerRadiusBottomRight = typedArray.getDimension(1, 0);
        cornerRadiusBottomLeft = typedArray.getDimension(0, 0);
        typedArray.recycle();
        setBackground(new ColorDrawable());
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rectF = getRectF();
        float r1 = (float) cornerRadiusTopLeft;
        float r2 = (float) cornerRadiusTopRight;
        float r3 = (float) cornerRadiusBottomRight;
        float r4 = (float) cornerRadiusBottomLeft;
        clipPath.reset();
        // addRoundRect takes x and y radius pairs clockwise from the top-left, so each corner gets
        // equal x and y radii; the reset above is needed because the shared path would otherwise
        // gain one more rounded rect on every draw.
        clipPath.addRoundRect(rectF, new float[]{r1, r1, r2, r2, r3, r3, r4, r4}, Path.Direction.CW);
        // Anti-aliasing and bitmap filtering smooth the curved clip edges.
        canvas.setDrawFilter(drawFilter);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
