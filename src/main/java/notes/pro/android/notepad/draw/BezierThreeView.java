/*
 * Draws a brush preview: a wave-shaped sample stroke across the padded content area, in the
 * current brush type, color and width. The setters update a solid Paint and a dashed Paint, and
 * for the pencil type they also raise a dirty flag; onSizeChanged raises the flag too. On each
 * draw, drawStroke recomputes eight anchor points from the view size. It then either feeds them to
 * a fresh pressure brush with a tinted pencil texture, or builds and caches a smoothed quadratic
 * path, and clears the flag afterward.
 */
package notes.pro.android.notepad.draw;

import app.ink.stroke.PathStroke;
import app.ink.stroke.PressureBrush;
import app.util3.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class BezierThreeView extends View {

    private Paint solidPaint = new Paint();
    private Paint dottedPaint = new Paint();

    private PathStroke bezierPath;
    private PressureBrush pencilStroker;
    private Bitmap brushBitmap;
    private BrushView.BrushType brushType;


    private PointF startPoint = new PointF(0, 0);
    private PointF samplePoint1 = new PointF(0, 0);
    private PointF samplePoint2 = new PointF(0, 0);
    private PointF samplePoint3 = new PointF(0, 0);
    private PointF samplePoint4 = new PointF(0, 0);
    private PointF samplePoint5 = new PointF(0, 0);
    private PointF samplePoint6 = new PointF(0, 0);
    private PointF samplePoint7 = new PointF(0, 0);

    /**
     * cachedColor is the color the current brushBitmap was last tinted with; ensureBitmap compares
     * it to paintColor to decide whether to tint again.
     */
    private int cachedColor, paintColor = Color.BLACK;
    /**
     * Forces the cached bezierPath to be rebuilt on the next draw; onSizeChanged sets it, the
     * setters set it for the pencil type, and drawStroke clears it.
     */
    private boolean dirty;
    /**
     * initPaints overwrites this with BrushView.toStrokeWidth(20), so the dp value only holds
     * until the constructor body runs.
     */
    private float paintSize = ScreenUtils.dpToPx(3);


    public BezierThreeView(Context context) {
        super(context);
        initPaints();
    }

    public BezierThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BezierThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // The view renders into a software layer rather than through hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.paintSize = BrushView.toStrokeWidth(20);

        this.solidPaint.setAntiAlias(true);
        this.solidPaint.setDither(true);
        this.solidPaint.setStyle(Paint.Style.STROKE);
        this.solidPaint.setStrokeJoin(Paint.Join.ROUND);
        this.solidPaint.setStrokeCap(Paint.Cap.ROUND);
        // The solid stroke is 1.2 times the base size. The dashed one uses the base size, with
        // dashes 3 times and gaps 2.5 times that size, and a phase of 2px.
        this.solidPaint.setStrokeWidth(this.paintSize * 1.2F);
        this.solidPaint.setColor(paintColor);

        this.dottedPaint.setAntiAlias(true);
        this.dottedPaint.setDither(true);
        this.dottedPaint.setStyle(Paint.Style.STROKE);
        this.dottedPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dottedPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dottedPaint.setStrokeWidth(this.paintSize);
        this.dottedPaint.setColor(this.paintColor);
        this.dottedPaint.setPathEffect(new DashPathEffect(new float[]{this.paintSize * 3.0F, this.paintSize * 2.5F}, 2.0F));
    }

    // Loads the pencil texture and re-tints it when the paint color changed.
    private boolean ensureBitmap() {
        // On first use, or after the bitmap was recycled, it is loaded and tinted at once. The
        // method returns false if the tint yields null or a recycled bitmap.
        if ((this.brushBitmap == null) || (this.brushBitmap.isRecycled())) {
            this.brushBitmap = BitmapUtils.loadScreenSizedBitmap(getContext(), R.drawable.a15);
            this.cachedColor = this.paintColor;
            return (this.brushBitmap = BitmapUtils.tintBitmap(this.brushBitmap, this.cachedColor)) != null && !this.brushBitmap.isRecycled();
        }
        if (this.cachedColor != this.paintColor) {
            this.cachedColor = this.paintColor;
            this.brushBitmap = BitmapUtils.tintBitmap(this.brushBitmap, this.cachedColor);

        }

        return this.brushBitmap != null && !this.brushBitmap.isRecycled();
    }

    private void drawStroke(Canvas canvas) {
        int left = getPaddingStart();
        int top = getPaddingTop();
        int contentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Worked example with no padding and content of 600x120: start (0,60), then anchors
        // (100,30), (200,60), (300,90), (400,60), (500,30) and (600,60). This gives a wave between
        // quarter and three-quarter height.
        this.startPoint.set(left + 0.0F, 0.5F * contentHeight + top);
        this.samplePoint1.set(contentWidth * 1.0F / 6.0F + left, contentHeight * 1.0F / 4.0F + top);
        this.samplePoint2.set(contentWidth * 1.0F / 3.0F + left, top + 0.5F * contentHeight);
        this.samplePoint3.set(contentWidth * 0.5F + left, top + contentHeight * 3.0F / 4.0F);
        this.samplePoint4.set(contentWidth * 2.0F / 3.0F + left, top + 0.5F * contentHeight);
        this.samplePoint5.set(contentWidth * 5.0F / 6.0F + left, top + contentHeight * 1.0F / 4.0F);
        this.samplePoint6.set(contentWidth + left, top + 0.5F * contentHeight);
        // samplePoint7 lies one sixth of the width past the right edge, at three-quarter height,
        // which is (700,90) in the example above; only the pencil branch uses it, in place of
        // samplePoint6.
        this.samplePoint7.set(contentWidth + left + contentWidth * 1.0F / 6.0F, top + 0.5F * contentHeight + contentHeight * 1.0F / 4.0F);

        if (this.brushType == BrushView.BrushType.PENCIL) {
            ensureBitmap();
            // A new PressureBrush is built on every pencil frame with the solid paint. addPoint
            // seeds the start point, then drawPoint is called for anchors 1 to 5 and 7 with the
            // texture, all with timestamp 0.
            PressureBrush pressureBrush = new PressureBrush();
            pressureBrush.setPaint(this.solidPaint);
            this.pencilStroker = pressureBrush;
            this.pencilStroker.addPoint(this.startPoint.x, this.startPoint.y, 0L);
            this.pencilStroker.drawPoint(canvas, this.samplePoint1.x, this.samplePoint1.y, 0L, this.brushBitmap);
            this.pencilStroker.drawPoint(canvas, this.samplePoint2.x, this.samplePoint2.y, 0L, this.brushBitmap);
            this.pencilStroker.drawPoint(canvas, this.samplePoint3.x, this.samplePoint3.y, 0L, this.brushBitmap);
            this.pencilStroker.drawPoint(canvas, this.samplePoint4.x, this.samplePoint4.y, 0L, this.brushBitmap);
            this.pencilStroker.drawPoint(canvas, this.samplePoint5.x, this.samplePoint5.y, 0L, this.brushBitmap);
            this.pencilStroker.drawPoint(canvas, this.samplePoint7.x, this.samplePoint7.y, 0L, this.brushBitmap);

        } else {
            // The path is rebuilt only when none exists yet or the dirty flag is set; otherwise
            // the path from an earlier frame is drawn again.
            if ((this.bezierPath == null) || (this.dirty)) {
                PathStroke pathStroke = new PathStroke();
                pathStroke.moveTo(this.startPoint.x, this.startPoint.y);
                // Each anchor is used as a control point and the midpoint to the next anchor as
                // the end. The curve therefore passes through the midpoints, not the anchors. In
                // the example, the first segment has its control at the start, so it runs straight
                // from (0,60) to (50,45). The next curves toward (100,30) and ends at (150,45).
                // The final lineTo joins (550,45) to (600,60).
                pathStroke.quadTo(this.startPoint.x, this.startPoint.y, (this.startPoint.x + this.samplePoint1.x) / 2, (this.startPoint.y + this.samplePoint1.y) / 2);

                pathStroke.quadTo(this.samplePoint1.x, this.samplePoint1.y, (this.samplePoint1.x + this.samplePoint2.x) / 2, (this.samplePoint1.y + this.samplePoint2.y) / 2);
                pathStroke.quadTo(this.samplePoint2.x, this.samplePoint2.y, (this.samplePoint2.x + this.samplePoint3.x) / 2, (this.samplePoint2.y + this.samplePoint3.y) / 2);
                pathStroke.quadTo(this.samplePoint3.x, this.samplePoint3.y, (this.samplePoint3.x + this.samplePoint4.x) / 2, (this.samplePoint3.y + this.samplePoint4.y) / 2);
                pathStroke.quadTo(this.samplePoint4.x, this.samplePoint4.y, (this.samplePoint4.x + this.samplePoint5.x) / 2, (this.samplePoint4.y + this.samplePoint5.y) / 2);
                pathStroke.quadTo(this.samplePoint5.x, this.samplePoint5.y, (this.samplePoint5.x + this.samplePoint6.x) / 2, (this.samplePoint5.y + this.samplePoint6.y) / 2);
                pathStroke.lineTo(this.samplePoint6.x, this.samplePoint6.y);
                bezierPath = pathStroke;
            }
            // ERASE shares the solid paint. A type that matches none of these branches keeps
            // whatever paints the path was last given.
            if ((this.brushType == BrushView.BrushType.SOLID) || (this.brushType == BrushView.BrushType.ERASE)) {
                this.bezierPath.setPaints(this.solidPaint);

            } else if (this.brushType == BrushView.BrushType.DOTTED) {
                this.bezierPath.setPaints(this.dottedPaint);

            }
            this.bezierPath.draw(canvas);
        }

        // Cleared after every draw so the next frame reuses the built path.
        this.dirty = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawStroke(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.dirty = true;
    }

    /**
     * setBrushType runs last and keeps any pending rebuild flag. postInvalidate may be
     * called from a thread other than the UI thread.
     */
    public void setBrushConfig(BrushView config) {
        setPaintColor(config.getBrushColor());
        setPaintSize(config.getBrushSize());
        setBrushType(config.getBrushType());
        postInvalidate();
    }

    public void setBrushType(BrushView.BrushType type) {
        brushType = type;
        // The pencil stroker is recreated on every draw; the other types pick up color and width
        // from the paints at draw time.
        this.dirty = this.dirty || type == BrushView.BrushType.PENCIL;
    }

    public void setPaintColor(int color) {
        // A color of 0 (fully transparent in ARGB) is mapped to black. An unchanged color skips
        // all updates, so the flag is not raised.
        if (color == 0) {
            color = Color.BLACK;
        }
        if (this.paintColor != color) {
            this.paintColor = color;
            this.solidPaint.setColor(color);
            this.dottedPaint.setColor(color);
            this.dirty = this.dirty || this.brushType == BrushView.BrushType.PENCIL;

        }
    }

    public void setPaintSize(float strokeSize) {
        // A size of 0 falls back to 8dp.
        if (strokeSize == 0.0F) {
            strokeSize = ScreenUtils.dpToPx(8);
        }
        if (this.paintSize != strokeSize) {
            this.paintSize = strokeSize;
            // The solid width comes from BrushView.toPencilSize, truncated to an int before the dp
            // conversion, while the dashed width uses the raw size.
            this.solidPaint.setStrokeWidth(ScreenUtils.dpToPx((int) BrushView.toPencilSize(strokeSize)));
            this.dottedPaint.setStrokeWidth(strokeSize);
            // The dash unit is half the size but never below 1dp. For example, with size 10px and
            // 1dp = 2px, the unit is 5, giving dashes of 15 and gaps of 12.5. With size 1px, the
            // half (0.5) is below 2, so the unit is 2, giving 6 and 5.
            float halfSize = strokeSize * 0.5F;
            float minDash = ScreenUtils.dpToPx(1);
            float dashUnit = halfSize<minDash?minDash:halfSize;
            this.dottedPaint.setPathEffect(new DashPathEffect(new float[]{3.0F * dashUnit, dashUnit * 2.5F}, 2.0F));
            this.dirty = this.dirty || brushType == BrushView.BrushType.PENCIL;
        }
    }

}
