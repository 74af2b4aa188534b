/*
 * Freehand drawing onto a mutable bitmap. setBackgroundBitmap supplies the bitmap and a canvas
 * over it, and must run before drawing, since onDraw and onTouchEvent use both. setPenType and
 * setBrushStyle set up a shared Paint and the brush. Each touch is passed to the eraser or the
 * brush together with that canvas. When a finger lifts after moving, the bitmap is added to the
 * history and the undo/redo flags are updated, then the step listener is called. onDraw paints the
 * backdrop, the bitmap and, outside eraser mode, the brush's own drawing.
 */
package notes.pro.android.notepad.view;

import app.drawing.stroke.BitmapHistory;
import app.drawing.stroke.DottedStrokeBrush;
import app.drawing.stroke.FreehandDrawer;
import app.drawing.stroke.StrokeBrush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

public class PaintView extends View {
    private Bitmap backgroundBitmap;
    private Bitmap bitmap;
    private StrokeBrush brush;
    private Canvas drawCanvas;
    private FreehandDrawer eraser;
    private BitmapHistory history;
    private Paint paint;
    private StepListener stepListener;
    private int color = -16777216;

    private int defaultWidth;
    private int defaultHeight;
    private int measuredWidth;
    private int measuredHeight;
    public float lastX = 40.0f;
    public float lastY = 50.0f;
    public int strokeSize = 40;
    private int strokeWidth = (int) BannerUtils.dp2px(10.0f);
    private ArrayList<Pair<Path, Paint>> strokes = new ArrayList<>();
    private boolean eraserMode = false;
    private boolean fingerEnabled = true;
    private boolean moving = false;
    private boolean undoDisabled;
    private boolean redoDisabled;
    /**
     * Set while a gesture has moved. It decides whether lifting the finger records a history
     * entry.
     */
    private boolean dirty = false;
    private int toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
    private int penType = 0;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dimension 0 is the width and 1 the height; any other value gives 0. For wrap_content or
     * unspecified sizes it uses the bitmap size, or the default size when there is no bitmap, plus
     * padding, without clamping to the parent's limit. For example, an 800x600 bitmap with 10px
     * padding on every side measures 820x620. EXACTLY uses the given size.
     */
    public int measureDimension(int dimension, int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            if (dimension == 0) {
                result = (int) ((bitmap != null ? bitmap.getWidth() : defaultWidth) + getPaddingLeft() + getPaddingRight());
            } else if (dimension == 1) {
                result = (int) ((bitmap != null ? bitmap.getHeight() : defaultHeight) + getPaddingTop() + getPaddingBottom());
            }
        } else if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    /**
     * The color is stored for every style. Sizes are cast to int, so for style 3 a size of 15
     * gives a width of 7, and for style 2 a size of 20 gives 22.
     */
    public void setBrushStyle(int brushColor, float brushSize, int brushStyle, boolean isUpdate) {
        this.color = brushColor;
        if (brushStyle == 3) {
            this.strokeWidth = (int) (brushSize / 2f);
            this.paint.setColor(this.color);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.brush.setDrawMode(3);
        } else if (brushStyle == 2) {
            this.strokeWidth = (int) ((brushSize / 10f) * 11f);
            this.paint.setStrokeJoin(Paint.Join.BEVEL);
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.brush.setDrawMode(2);
            this.paint.setColor(this.color);
        } else if (brushStyle == 0) {
            this.paint.setStrokeJoin(Paint.Join.MITER);
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.paint.setColor(this.color);
            this.strokeWidth = (int) brushSize;
        } else if (brushStyle == 4) {
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.strokeWidth = (int) brushSize;
            this.paint.setColor(this.color);
            this.paint.setAlpha(255);
            this.paint.setStrokeWidth(((float) this.strokeWidth) / 7.0f);
            this.brush.setPaint(this.paint);
            if (isUpdate) {
                invalidate();
                return;
            }
            return;
        } else {
            // unknown style: leave the paint unchanged
            if (isUpdate) {
                invalidate();
            }
            return;
        }
        // Full opacity and the new width are applied, then the brush is given the updated paint.
        this.paint.setAlpha(255);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.brush.setPaint(this.paint);
        if (isUpdate) {
            invalidate();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over a stroke. This is requested on every event.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void onDraw(Canvas canvas) {
        if (this.backgroundBitmap != null) {
            // The backdrop goes under the drawing bitmap, both at the view's top-left corner.
            canvas.drawBitmap(this.backgroundBitmap, 0.0f, 0.0f, this.paint);
            canvas.save();
        }
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        if (!this.eraserMode) {
            // The brush draws its current state straight onto the view canvas; in eraser mode only
            // the bitmap shows.
            this.brush.startDrawing(canvas);
        }
        super.onDraw(canvas);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuredWidth = measureDimension(0, widthMeasureSpec);
        this.measuredHeight = measureDimension(1, heightMeasureSpec);
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    public boolean onTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();
        // The tool type is read from the pointer that caused this event.
        this.toolType = event.getToolType(event.getActionIndex());
        // With fingers disabled, only stylus input draws. Returning false ends handling of the
        // touch here.
        if (!this.fingerEnabled && this.toolType != MotionEvent.TOOL_TYPE_STYLUS) {
            return false;
        }
        if (this.eraserMode) {
            this.eraser.onTouch(event, this.drawCanvas);
        } else {
            this.brush.onTouchEvent(event, this.drawCanvas);
        }
        switch (event.getActionMasked()) {
            // 0 to 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL.
            case 0:
                this.dirty = false;
                break;
            case 1:
                if (this.history != null) {
                    // A tap with no move adds no history entry, but the step listener is still
                    // called below.
                    if (this.dirty) {
                        this.history.addHistory(this.bitmap);
                    }
                    // Undo and redo are disabled at the ends of the history.
                    this.undoDisabled = this.history.isAtEarliest();
                    this.redoDisabled = this.history.isAtLatest();
                }
                if (this.stepListener != null) {
                    this.stepListener.onStep();
                }
                this.dirty = false;
                break;
            case 2:
                this.moving = true;
                // Undo is blocked while a stroke is in progress.
                this.undoDisabled = true;
                this.dirty = true;
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case 3:
                this.dirty = false;
                break;
        }
        invalidate();
        return true;
    }

    public void setBackground(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // A Canvas can only wrap a mutable bitmap, so an immutable one is copied. The
            // ARGB_8888 fallback covers a bitmap whose config is null. A null bitmap is ignored.
            if (!bitmap.isMutable()) {
                Bitmap.Config config = bitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                bitmap = bitmap.copy(config, true);
            }
            this.bitmap = bitmap;
            this.drawCanvas = new Canvas(bitmap);
        }
    }

    public void setEraseWidth(int width) {
        this.eraser.setStrokeWidth(width);
    }

    public void setFingerEnable(boolean enable) {
        this.fingerEnabled = enable;
    }

    public void setPaintColor(int colorValue) {
        if (this.paint != null) {
            this.paint.setColor(colorValue);
            this.brush.setPaint(this.paint);
            invalidate();
        }
    }

    public void setPaintWidth(int size) {
        if (this.paint != null) {
            // The size is taken in dp and converted to pixels for both the paint and the eraser.
            this.paint.setStrokeWidth(BannerUtils.dp2px((float) size));
            this.eraser.setStrokeWidth((int) BannerUtils.dp2px((float) size));
            this.brush.setPaint(this.paint);
            invalidate();
        }
    }

    /**
     * Type 0 builds a fresh DottedStrokeBrush. Type 1 switches to the eraser but restyles the current
     * brush. Types 2 to 4 restyle the current brush, which therefore must already exist. Other
     * values only leave eraser mode.
     */
    public void setPenType(int penType) {
        // Leaves eraser mode first, so every type except 1 draws with the brush.
        this.eraserMode = false;
        this.penType = penType;
        if (penType == 0) {
            this.brush = new DottedStrokeBrush();
            this.brush.setDrawMode(0);
        } else if (penType == 1) {
            this.eraserMode = true;
            this.brush.setDrawMode(1);
        } else if (penType == 2) {
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.brush.setDrawMode(2);
        } else if (penType == 3 || penType == 4) {
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.brush.setDrawMode(penType);
        }
        // Gives a brush without a paint, such as a new one from type 0, the shared paint.
        if (this.brush.isPaintMissing()) {
            this.brush.setPaint(this.paint);
        }
        invalidate();
    }

    public void setStepCallback(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    public interface StepListener {
        void onStep();
    }
}
