/*
 * Turns touch input into strokes and shapes painted onto an offscreen ARGB bitmap, then composites
 * that bitmap with a background and an overlay in onDraw. onSizeChanged must run before any
 * drawing, because it creates the base bitmap, the drawCanvas that wraps it and the first
 * BitmapHistory snapshot. onTouchEvent routes freehand brushes through beginStroke, continueStroke
 * and commitStroke, sends the fountain type to the FountainPen, and builds line, rectangle and
 * oval shapes from selectionRect and shapeBounds. Gestures that moved are snapshotted into
 * BitmapHistory when they end, except an eraser gesture in a shape state, so undo and redo restore
 * whole bitmaps. The brush type, color, size and opacity setters, apart from setEraseSize, call
 * setBrushDrawingMode(true), which rebuilds every paint and the current stroke object.
 */
package notes.pro.android.notepad.draw;

import app.widget.AnalyticsLogger;
import app.util3.BitmapUtils;
import app.ink.core.base.pen.FountainPen;
import app.drawing.stroke.BitmapHistory;
import app.ink.stroke.PathStroke;
import app.ink.stroke.PressureBrush;
import app.ink.stroke.Renderable;
import app.ink.stroke.StrokeListener;
import app.core.common.feature.notes.wave.PicPickerLauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.LinkedList;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class BrushView extends View implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Smallest finger movement, 1 dp converted to pixels in the static block, that continueStroke
     * draws for path brushes and for the pencil.
     */
    private static final float minPathStep;
    private static final float minPencilStep;
    /**
     * Stroke width in pixels for the solid and eraser paths, derived by applyBrushSize from
     * toStrokeWidth or toPencilSize and dpToPx; it also scales the dotted dash intervals.
     */
    public float brushSize;
    /**
     * While false, onTouchEvent returns false for every event; only setBrushDrawingMode(true) and
     * the setters that call it turn it on.
     */
    private boolean brushDrawingMode;
    /**
     * Stroke being built by the touch handlers. createCurrentStroke replaces it after each commit,
     * on every initPaints and on a second finger; it is null for brush types createCurrentStroke
     * has no case for, such as FOUNTAINPEN.
     */
    public Renderable currentStroke;
    /**
     * In NORMAL state the fountain pen takes raw touch events and draws into drawCanvas itself,
     * and onDraw paints its live ink above the base bitmap.
     */
    private FountainPen fountainPenStroke;
    /**
     * Last accepted touch point, with the scroll offset included; continueStroke moves it only
     * once a step reaches the minimum length.
     */
    public float lastX;
    public float lastY;
    /**
     * Receives onStart when a stroke or shape begins and onFinish after commitStroke.
     */
    public StrokeListener viewChangeListener;
    /**
     * Size from the first onSizeChanged call that ran before any base bitmap existed; later size
     * changes do not update it.
     */
    private int originWidth;
    private int originHeight;
    /**
     * Holds all committed strokes and shapes; drawCanvas draws into it, and it is passed to
     * BitmapHistory for each snapshot, undo and redo.
     */
    private Bitmap baseBitmap;
    /**
     * Drawn first at the origin in onDraw; onSizeChanged replaces it with a blank bitmap unless a
     * configuration change is pending.
     */
    private Bitmap backgroundBitmap;
    private Bitmap overlayBitmap;
    /**
     * Alpha from 0 to 255, default 255, set on every paint except the mark pen and the eraser.
     */
    public int opacity;
    private int brushColor;
    /**
     * Snapshot history of the base bitmap; release sets it to null, which undo and redo check for.
     */
    private BitmapHistory undoManager;
    /**
     * Cached history flags recomputed after each snapshot, undo, redo and reset; canUndo() and
     * hasRedo() return them.
     */
    private boolean canUndo;
    private boolean canRedo;
    private BrushType brushType;
    /**
     * Mark pen width in raw pixels, with no dp conversion, set by setBrushMarkPenSize.
     */
    public float markPenSize;
    /**
     * Derived in setBrushColor from brushColor through applyAlpha with 0.8; initPaints applies it
     * to the mark pen without the opacity value.
     */
    private int markPenColor;
    public float fountainPenSize;
    public float dottedSize;
    public float pencilSize;
    /**
     * Pencil texture; pencilColor records the color it was last tinted with, so updatePencilBitmap
     * tints again only when brushColor changes.
     */
    private Bitmap pencilBitmap;
    private int pencilColor;
    /**
     * Set once a MOVE arrives after touch-down; it gates the history snapshot and the strokeCount
     * increment on ACTION_UP.
     */
    private boolean strokeStarted;
    /**
     * Set by any extra pointer going down or up, it blocks MOVE drawing and the UP commit until
     * the next DOWN, UP or CANCEL clears it.
     */
    private boolean multiTouchActive;
    /**
     * Incremented by one on each commitStroke.
     */
    public Integer savedStrokeCount;
    /**
     * Time of the last zoom step zoomBy applied; ScaleHandler compares it before and after a call
     * to learn whether the step was applied.
     */
    private long lastInvalidateTime;
    private DrawingState drawingState;
    /**
     * Scale that onDraw writes to scaleX and scaleY once after requestScaleReset.
     */
    private float portraitScaleFactor;
    private boolean scaleResetPending;
    /**
     * Counts gestures that moved; undo decrements it and redo increments it.
     */
    public int strokeCount;
    /**
     * Committed Renderable strokes, pushed by commitStroke; clearAll empties both lists and
     * beginStroke empties redoStack.
     */
    public final LinkedList<Renderable> undoStack;
    public final LinkedList<Renderable> redoStack;
    private float overlayX;
    private float overlayY;
    /**
     * Start and end corners of a line or rectangle preview. The start is offset by the stroke
     * size, and onDraw shows the preview only while left and top are both nonzero.
     */
    private Rect selectionRect;
    /**
     * Bounds of the oval preview, filled the same way as selectionRect.
     */
    private RectF shapeBounds;
    private StepCallback stepCallback;
    private int pointerCount;
    /**
     * Scroll position stored by onScroll and added to every touch coordinate so points land in the
     * scrolled content.
     */
    private int scrollOffsetX;
    private int scrollOffsetY;
    /**
     * zoomDetector drives ScaleHandler, which does the zooming; scaleDetector reports to this
     * view's own listener methods, which return false.
     */
    private ScaleGestureDetector zoomDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom factor, default 1; onDraw clamps it to minZoom 1 and maxZoom 2 and applies it as the
     * view scale only while multiTouchActive is set.
     */
    public float zoomScale;
    private float minZoom;
    private float maxZoom;
    /**
     * Pivot that zoomBy moves toward the pinch focus or the view center and that animateZoom
     * passes back to setZoom.
     */
    public float zoomPivotX;
    public float zoomPivotY;
    private GestureDetector gestureDetector;
    /**
     * One paint per brush style, configured by initPaints; onDraw draws the base bitmap with the
     * current brush's paint.
     */
    public final Paint solidPaint;
    public final Paint markPenPaint;
    public final Paint normalPaint;
    public final Paint fountainPenPaint;
    public final Paint dottedPaint;
    public final Paint pencilPaint;

    /**
     * Marks that drawn content differs from the reset or earliest history state; undo back to the
     * earliest snapshot clears it.
     */
    private boolean dirty;
    private boolean shapeDragging;

    /**
     * Set by undo so the next onDraw skips the shape preview over the restored bitmap; onDraw
     * clears it after one frame.
     */
    private boolean suppressShape;
    /**
     * View set through setView; onTouchEvent draws only while this view is GONE and hides it
     * otherwise, so it must be set before any touch arrives.
     */
    private View hostView;

    // ----------------------------
    // Inner classes
    // ----------------------------
    public class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Span at the last applied zoom step; the ratio of the current span to it is the next zoom
         * factor.
         */
        public float lastSpan;
        /**
         * Pinch focus captured once at onScaleBegin and kept for the whole gesture.
         */
        public float focusX;
        public float focusY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The ratio of spans since the last applied event, so 300 to 360 px gives 1.2. The focus
            // stays the one captured at onScaleBegin.
            long before = BrushView.this.lastInvalidateTime;
            BrushView.this.zoomBy(detector.getCurrentSpan() / this.lastSpan, this.focusX, this.focusY);
            // The span advances only when zoomBy applied the ratio, so throttled events carry over.
            if (BrushView.this.lastInvalidateTime != before) {
                this.lastSpan = detector.getCurrentSpan();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true below lets the detector go on delivering onScale for this gesture.
            this.lastSpan = detector.getCurrentSpan();
            this.focusX = detector.getFocusX();
            this.focusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // After the fingers lift, animateZoom eases any zoom outside 1 to 2 back into range,
            // then the gesture is logged.
            BrushView.this.animateZoom();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_draw_zoom");
        }

    }

    /**
     * Receives only events with more than one pointer, forwarded by onTouchEvent, so a two-finger
     * drag pans the view.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous position minus the current one, so adding it moves the
            // content with the fingers. For example, scrollX 0 and a distance of 12.4 scroll to
            // 12, and the same target is stored so later touches map into the scrolled content.
            BrushView.this.scrollOffsetX = BrushView.this.getScrollX() + Math.round(distanceX);
            BrushView.this.scrollOffsetY = BrushView.this.getScrollY() + Math.round(distanceY);
            return BrushView.this.scrollIfChanged(BrushView.this.getScrollX() + Math.round(distanceX), BrushView.this.getScrollY() + Math.round(distanceY));
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The default implementation returns false, so a fling adds no scrolling of its own.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    // ----------------------------
    // Enums
    // ----------------------------
    public enum BrushType {
        SOLID,
        MARKPEN,
        DOTTED,
        PENCIL,
        FLUORESCENT,
        FOUNTAINPEN,
        ERASE
    }

    /**
     * NORMAL draws freehand; the other states place a shape from touch-down to touch-up.
     */
    public enum DrawingState {
        NORMAL,

        LINE,

        CIRCLE,

        RECTANGLE
    }

    /**
     * Maps a slider value linearly to a width of 1 to 14 dp and clamps anything below 1. For
     * example, 50 gives 1 + 6.5 = 7.5, which callers cut to 7 before dpToPx.
     */
    public static float toStrokeWidth(float g) {
        return Math.max(1.0F + g * 13.0F / 100.0F, 1.0F);
    }

    /**
     * Maps a slider value to a pencil width of 2 to 20 dp, clamped at 2. For example, 50 gives 2 +
     * 9 = 11.
     */
    public static float toPencilSize(float g) {
        return Math.max(2.0F + g * 18.0F / 100.0F, 2.0F);
    }

    public final Paint eraserPaint;

    /**
     * Eraser width in pixels, default 70; setEraseSize stores it so that later initPaints calls
     * keep it.
     */
    private float eraseWidth = 70.0f;

    public boolean isSolidBrush() {
        return brushType == BrushType.SOLID;
    }

    public boolean isMarkPenBrush() {
        return brushType == BrushType.MARKPEN;
    }

    public boolean isDottedBrush() {
        return brushType == BrushType.DOTTED;
    }

    public boolean isPencilBrush() {
        return brushType == BrushType.PENCIL;
    }

    public boolean isEraseBrush() {
        return brushType == BrushType.ERASE;
    }

    /**
     * Starts the current stroke: a path moves to the point, while the pencil gets its first point
     * with zero elapsed time and is sized to the measured view. Because it clears redoStack, a new
     * stroke ends the Renderable redo list.
     */
    public void beginStroke(float x, float y) {
        // Touch-down time, from which pencil timings in continueStroke and commitStroke are
        // measured.
        this.lastTouchTime = SystemClock.elapsedRealtime();
        redoStack.clear();
        if(currentStroke instanceof PathStroke) {
            ((PathStroke)currentStroke).moveTo(x, y);
        } else if(currentStroke instanceof PressureBrush) {
            ((PressureBrush)currentStroke).addPoint(x, y, 0L);
            ((PressureBrush)currentStroke).resize(this.getMeasuredWidth(), this.getMeasuredHeight());
        }

        this.lastX = x;
        this.lastY = y;
        if(this.viewChangeListener != null) {
            this.viewChangeListener.onStart();
        }
    }

    /**
     * Finishes the stroke at the last accepted point, bakes it into the base bitmap, records it
     * and makes a fresh empty stroke. It needs a non-null currentStroke and drawCanvas, so it must
     * not run for the fountain type or before onSizeChanged.
     */
    public void commitStroke() {
        if (currentStroke instanceof PathStroke) {
            ((PathStroke) currentStroke).lineTo(this.lastX, this.lastY);
        } else if (currentStroke instanceof PressureBrush) {
            // The elapsed time since beginStroke is passed to the pencil with the final dot.
            long currentTime = SystemClock.elapsedRealtime();
            ((PressureBrush) currentStroke).drawPointAt(lastX, lastY,
                    currentTime - lastTouchTime,
                    getPencilBitmap(), getMeasuredWidth(), getMeasuredHeight());
        }

        // From here the stroke lives in baseBitmap, and the new empty currentStroke that onDraw
        // draws on top starts with no points.
        currentStroke.draw(drawCanvas);
        undoStack.push(currentStroke);
        savedStrokeCount = savedStrokeCount + 1;
        currentStroke = createCurrentStroke();


        if (viewChangeListener != null) {
            viewChangeListener.onFinish();
        }
    }

    /**
     * Calls scrollTo only when the target differs and reports whether it did, which onScroll
     * returns to the GestureDetector.
     */
    private boolean scrollIfChanged(int scrollX, int scrollY) {
        boolean isChanged = !(getScrollX() == scrollX && getScrollY() == scrollY);
        if (isChanged) {
            scrollTo(scrollX, scrollY);
        }
        return isChanged;
    }

    /**
     * Stores the new alpha; setBrushDrawingMode then rebuilds the paints with it and replaces the
     * stroke in progress.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        this.setBrushDrawingMode(true);
    }

    /**
     * Canvas over baseBitmap, created in onSizeChanged; it is null before the first layout.
     */
    public Canvas drawCanvas;

    /**
     * Reapplies every paint from the current size, color and opacity fields, retints the pencil
     * texture and replaces currentStroke. Calling it in the middle of a stroke therefore drops the
     * unfinished stroke.
     */
    private void initPaints() {
        updatePencilBitmap();

        // Common solid paint initialization
        Paint paint = solidPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setColor(brushColor);
        paint.setAlpha(opacity);

        // MarkPen
        paint = markPenPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        // Bevel joins and square caps give the mark pen flat ends, unlike the round ends of the
        // other paints; its color already carries its alpha, so opacity is not applied here.
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(markPenSize);
        paint.setColor(markPenColor);

        // Normal (Fountain Pen)
        paint = normalPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(fountainPenSize);
        paint.setColor(brushColor);
        paint.setAlpha(opacity);
        // The fountain pen is handed normalPaint and draws with it.
        fountainPenStroke.setPaint(paint);

        // Fountain pen shapes
        paint = fountainPenPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(fountainPenSize);
        paint.setColor(brushColor);
        paint.setAlpha(opacity);

        // Dotted with dash effect
        paint = dottedPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dottedSize);
        // Dash and gap scale with brushSize, not dottedSize. For example, brushSize 20 px gives 60
        // px dashes and 50 px gaps with a phase of 2.
        paint.setPathEffect(new DashPathEffect(new float[]{brushSize * 3.0f, brushSize * 2.5f}, 2.0f));
        paint.setColor(brushColor);
        paint.setAlpha(opacity);

        // Pencil
        paint = this.pencilPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(pencilSize);
        paint.setColor(brushColor);
        paint.setAlpha(opacity);

        // Eraser (PorterDuff mode CLEAR)
        paint = eraserPaint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        // With the CLEAR transfer mode the color is ignored and destination pixels become
        // transparent, so eraser strokes drawn into baseBitmap cut holes.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(eraseWidth);
        paint.setFilterBitmap(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(0);

        // The stroke object is rebuilt so it uses the current brush type.
        currentStroke = createCurrentStroke();
    }


    private void enableBrushDrawingMode() {
        this.brushDrawingMode = true;
        this.initPaints();
    }

    // Keeps the pencil texture tinted with the current brush color
    private boolean updatePencilBitmap() {
        // An existing texture is reused and tinted again only when the brush color has changed
        // since the last tint.
        if(this.pencilBitmap != null && !this.pencilBitmap.isRecycled()) {
            if(this.pencilColor == this.brushColor) {
                return true;
            }
            this.pencilColor = this.brushColor;
            this.pencilBitmap = BitmapUtils.tintBitmap(this.pencilBitmap, this.pencilColor);
        } else {
            // A missing or recycled texture is reloaded from the drawable and then tinted.
            this.pencilBitmap = BitmapUtils.loadScreenSizedBitmap(this.getContext(), R.drawable.a15);
            this.pencilColor = this.brushColor;
            this.pencilBitmap = BitmapUtils.tintBitmap(this.pencilBitmap, this.pencilColor);
        }

        // Returns true only when a usable texture is present.
        return this.pencilBitmap != null && !this.pencilBitmap.isRecycled();
    }

    /**
     * Refreshes the tint before returning, so each pencil point in continueStroke and commitStroke
     * uses the current brush color.
     */
    public Bitmap getPencilBitmap() {
        this.updatePencilBitmap();
        return this.pencilBitmap;
    }

    private boolean forwardGestureEvent(MotionEvent ev) {
        return this.gestureDetector.onTouchEvent(ev);
    }

    /**
     * setBrushSize(20) gives toStrokeWidth 3.6, cut to 3 dp. It also makes the view visible
     * through setBrushDrawingMode, so the view is hidden again afterwards. Layer type 1 is
     * View.LAYER_TYPE_SOFTWARE.
     */
    private void initView(Context context) {
        this.setBrushSize(20.0F);
        this.setLayerType(1, (Paint)null);
        this.initPaints();
        this.setVisibility(View.GONE);
        this.undoManager = new BitmapHistory();
        this.zoomDetector = new ScaleGestureDetector(context, new BrushView.ScaleHandler());
        this.gestureDetector = new GestureDetector(context, new BrushView.GestureHandler());
        this.scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Maps the brush type to a Renderable built on that type's paint. The pencil gets a
     * PressureBrush and the path types a PathStroke; any other type yields null.
     */
    private Renderable createCurrentStroke() {
        if (isSolidBrush()) {
            return new PathStroke(solidPaint);
        } else if (isMarkPenBrush()) {
            return new PathStroke(markPenPaint);
        } else if (isDottedBrush()) {
            return new PathStroke(dottedPaint);
        } else if (isPencilBrush()) {
            return new PressureBrush(pencilPaint);
        } else if (isEraseBrush()) {
            return new PathStroke(eraserPaint);
        } else {
            return null;
        }
    }

    public BrushView(Context context) {
        this(context, (AttributeSet)null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All fields read by initPaints are set before initView runs. Mark pen, fountain, dotted and
     * pencil sizes stay 0 until their setters run, and on Android a stroke width of 0 draws a
     * hairline.
     */
    public BrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pointerCount = 0;
        this.drawingState = BrushView.DrawingState.NORMAL;
        this.opacity = 255;
        this.strokeCount = 0;
        this.undoStack = new LinkedList<>();
        this.redoStack = new LinkedList<>();

        this.savedStrokeCount = 0;
        this.solidPaint = new Paint();
        this.markPenPaint = new Paint();
        this.normalPaint = new Paint();
        this.fountainPenPaint = new Paint();
        this.fountainPenStroke = new FountainPen();
        this.dottedPaint = new Paint();
        this.pencilPaint = new Paint();
        this.eraserPaint = new Paint();
        this.brushType = BrushView.BrushType.SOLID;
        this.brushColor = Color.BLACK;
        this.markPenColor = Color.BLACK;
        this.pencilColor = Color.BLACK;

        this.lastInvalidateTime = 0L;
        this.portraitScaleFactor = 1.0F;
        this.scaleResetPending = false;
        this.selectionRect = new Rect(0, 0, 0, 0);
        this.shapeBounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        this.pointerCount = 0;
        this.scrollOffsetX = 0;
        this.scrollOffsetY = 0;
        this.zoomDetector = null;
        this.dirty = false;
        this.shapeDragging = false;
        this.overlayX = 0.0F;
        this.overlayY = 0.0F;
        this.suppressShape = false;
        this.zoomScale = 1.0F;
        this.minZoom = 1.0F;
        this.maxZoom = 2.0F;
        this.configChanged = false;
        this.initView(context);
    }

    public int getOriginWidth() {
        return this.originWidth;
    }

    public int getOriginHeight() {
        return this.originHeight;
    }

    /**
     * Takes effect on the next onDraw; no redraw is requested here.
     */
    public void setOverlay(Bitmap bitmap, float x, float y) {
        this.overlayBitmap = bitmap;
        this.overlayX = x;
        this.overlayY = y;
    }

    public float getBrushSize() {
        return this.brushSize;
    }

    public void setBrushSize(float multiplier) {
        this.applyBrushSize(multiplier, true);
    }

    /**
     * The pencil uses the pencil scale and every other type the stroke scale. For example, 50
     * gives 11 dp for the pencil or 7 dp otherwise, converted to pixels by dpToPx.
     */
    public void applyBrushSize(float multiplier, boolean from9Format) {
        float baseSize = multiplier;

        // If brushType is PENCIL, use toPencilSize instead of toStrokeWidth
        int size = isPencilBrush()
                ? (int) BrushView.toPencilSize(baseSize)
                : (int) BrushView.toStrokeWidth(baseSize);

        this.brushSize = ScreenUtils.dpToPx(size);
        this.setBrushDrawingMode(true);
    }


    /**
     * Stores the scale and pivot and requests a redraw; onDraw copies zoomScale to the view scale
     * only while multiTouchActive is set.
     */
    public void setZoom(float scale, float pivotX, float pivotY) {
        this.zoomScale = scale;
        this.zoomPivotX = pivotX;
        this.zoomPivotY = pivotY;
        this.invalidate();
    }

    // Animates the zoom back into the [minZoom, maxZoom] range
    public void animateZoom() {
        // If the zoom is already within range, no animation starts, but stepCallback is still told
        // below.
        final BrushView brushView = this;
        final float startScale = this.zoomScale;
        if (startScale < this.minZoom) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Linear blend from the start value to the bound. For example, a start of 0.8
                    // with minZoom 1 gives 0.9 halfway through the 300 ms.
                    float newScale = startScale + (minZoom - startScale) * interpolatedTime;
                    brushView.setZoom(newScale, brushView.zoomPivotX, brushView.zoomPivotY);
                }
            };
            animation.setDuration(300L);
            this.startAnimation(animation);
        } else if (startScale > this.maxZoom) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    float newScale = startScale + (maxZoom - startScale) * interpolatedTime;
                    brushView.setZoom(newScale, brushView.zoomPivotX, brushView.zoomPivotY);
                }
            };
            animation.setDuration(300L);
            this.startAnimation(animation);
        }

        if (this.stepCallback != null) {
            this.stepCallback.onZoomAnimated();
        }
    }

    public BrushView.BrushType getBrushType() {
        return this.brushType;
    }

    public BrushView.DrawingState getDrawingState() {
        return this.drawingState;
    }

    /**
     * Changing the color also changes the mark pen color and, through initPaints, retints the
     * pencil texture.
     */
    public void setBrushColor(int color) {
        this.brushColor = color;
        this.markPenColor = PicPickerLauncher.applyAlpha(0.8F, this.brushColor);
        this.setBrushDrawingMode(true);
    }

    public void setBrushMarkPenSize(float multiplier) {
        // Scales the value by 1.1, so 10 gives 11 px, with no dp conversion.
        this.markPenSize = multiplier / 10.0F * 11.0F;
        this.setBrushDrawingMode(true);
    }

    public int getBrushColor() {
        return this.brushColor;
    }

    public void setBrushFountainSize(float multiplier) {
        // Same scale as the main brush. For example, 50 gives 7 dp converted to pixels.
        this.fountainPenSize = ScreenUtils.dpToPx((int) BrushView.toStrokeWidth(multiplier));
        this.setBrushDrawingMode(true);
    }

    public void setBrushDotteSize(float multiplier) {
        this.dottedSize = ScreenUtils.dpToPx((int) BrushView.toStrokeWidth(multiplier));
        this.setBrushDrawingMode(true);
    }

    public void setBrushPencilSize(float multiplier) {
        // Uses the pencil scale. For example, 50 gives 11 dp converted to pixels.
        this.pencilSize = ScreenUtils.dpToPx((int) BrushView.toPencilSize(multiplier));
        this.setBrushDrawingMode(true);
    }

    public boolean getBrushDrawingMode() {
        return this.brushDrawingMode;
    }

    /**
     * False only records the flag, leaving visibility and paints as they are; true shows the view
     * and rebuilds all paints and the current stroke.
     */
    public void setBrushDrawingMode(boolean drawingMode) {
        this.brushDrawingMode = drawingMode;
        if(this.brushDrawingMode) {
            this.setVisibility(View.VISIBLE);
            this.enableBrushDrawingMode();
        }

    }

    public void setBrushViewChangeListener(StrokeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    public void setView(View view) {
        this.hostView = view;
    }

    public boolean canUndo() {
        return this.canUndo;
    }

    public boolean hasRedo() {
        return this.canRedo;
    }

    /**
     * Changing the state keeps the previous selectionRect and shapeBounds, so a stale start corner
     * can still pass onDraw's nonzero check.
     */
    public void setDrawingState(BrushView.DrawingState state) {
        this.drawingState = state;
    }

    public void setEraseSize(float size) {
        Paint paint = this.eraserPaint;
        if (paint != null) {
            // The eraser is 1.5 times the given size. For example, 40 gives 60 px.
            this.eraseWidth = size * 1.5F;
            paint.setStrokeWidth(this.eraseWidth);
        }
    }

    /**
     * Smooths the path by curving through the previous point to the midpoint of the previous and
     * new points. For example, last (0, 0) and new (10, 4) add a curve with control (0, 0) ending
     * at (5, 2). Moves shorter than minPathStep or minPencilStep are not drawn and leave lastX and
     * lastY in place, so short steps accumulate until they reach the step.
     */
    public void continueStroke(float x, float y) {
        float dx = x - this.lastX;
        float dy = y - this.lastY;
        // Straight-line distance from the last accepted point.
        double length = Math.sqrt((dx * dx + dy * dy));

        if (this.currentStroke instanceof PathStroke) {
            if (length >= minPathStep) {
                ((PathStroke) currentStroke).quadTo(lastX, lastY, (x + lastX) / 2.0F, (y + lastY) / 2.0F);
            }
        } else if (currentStroke instanceof PressureBrush) {
            long currentTime = SystemClock.elapsedRealtime();
            if (length >= minPencilStep) {
                PressureBrush penStroke = (PressureBrush) currentStroke;
                long deltaTime = currentTime - lastTouchTime;
                penStroke.drawPointAt(x, y, deltaTime, getPencilBitmap(), getMeasuredWidth(), getMeasuredHeight());
            }
        }

        boolean isPath = this.currentStroke instanceof PathStroke;
        boolean isPencil = this.currentStroke instanceof PressureBrush;
        // The anchor moves under the same threshold that decided drawing, so a skipped step is
        // measured again from the old anchor. With a 3 px minimum, two 2 px moves along x skip the
        // first and draw the second at a distance of 4.
        if ((!isPath || length >= minPathStep) && (!isPencil || length >= minPencilStep)) {
            lastX = x;
            lastY = y;
        }
    }

    public void setStepCallback(StepCallback callback) {
        this.stepCallback = callback;
    }

    /**
     * Both scale detectors see every event, and the gesture detector sees only multi-pointer
     * events. The switch then starts, extends or finishes a freehand stroke or shape; ending a
     * gesture that moved snapshots history and notifies stepCallback.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.zoomDetector.onTouchEvent(event);
        this.pointerCount = event.getPointerCount();
        this.scaleDetector.onTouchEvent(event);
        if (pointerCount > 1) {
            this.forwardGestureEvent(event);
        }

        // Set default size/color from selected brush
        Paint activePaint = solidPaint;
        int strokeSize = (int) brushSize;

        if (brushType == BrushView.BrushType.MARKPEN) {
            activePaint = markPenPaint;
            strokeSize = (int) markPenSize;
        } else if (brushType == BrushView.BrushType.DOTTED) {
            activePaint = dottedPaint;
            strokeSize = (int) dottedSize;
        } else if (brushType == BrushView.BrushType.PENCIL) {
            activePaint = pencilPaint;
            strokeSize = (int) pencilSize;
        } else if (brushType == BrushView.BrushType.FOUNTAINPEN) {
            activePaint = fountainPenPaint;
            strokeSize = (int) fountainPenSize;
        }

        // If not in drawing mode or host view is not gone, hide it and skip
        if (!brushDrawingMode || hostView.getVisibility() != View.GONE) {
            hostView.setVisibility(View.GONE);
            return false;
        }

        // Adding the scroll offset puts touch points in the same space as the scrolled bitmap
        // content.
        int touchX = (int) event.getX() + this.scrollOffsetX;
        int touchY = (int) event.getY() + this.scrollOffsetY;

        // In NORMAL state the fountain pen gets every event with the shifted location and draws
        // into drawCanvas itself; the switch below only updates flags and history for it.
        if (brushType == BrushView.BrushType.FOUNTAINPEN && drawingState == DrawingState.NORMAL) {
            event.setLocation(touchX, touchY);
            this.fountainPenStroke.handleEvent(event, drawCanvas);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture clears any multi-touch left from the previous one.
                multiTouchActive = false;
                if (drawingState != BrushView.DrawingState.NORMAL) {
                    if (viewChangeListener != null) viewChangeListener.onStart();
                    // An eraser in a shape state still erases freehand along the finger.
                    if (brushType == BrushView.BrushType.ERASE) {
                        beginStroke((float) touchX, (float) touchY);
                    } else {
                        if (drawingState == BrushView.DrawingState.RECTANGLE || drawingState == BrushView.DrawingState.LINE) {
                            // The start corner is offset by the stroke size. For example, a touch
                            // at (100, 200) with size 9 starts at (109, 209).
                            selectionRect.left = touchX + (int) strokeSize;
                            selectionRect.top = touchY + (int) strokeSize;
                            this.invalidate(selectionRect);
                            // Collapsing the end corner onto the start makes the preview begin as
                            // a single point.
                            selectionRect.right = selectionRect.left;
                            selectionRect.bottom = selectionRect.top;
                        } else if (drawingState == BrushView.DrawingState.CIRCLE) {
                            shapeBounds.left = (float) touchX + strokeSize;
                            shapeBounds.top = (float) touchY + strokeSize;
                            this.invalidate();
                            shapeBounds.right = shapeBounds.left;
                            shapeBounds.bottom = shapeBounds.top;
                        }
                    }
                    if (viewChangeListener != null) viewChangeListener.onStart();
                } else if (brushType != BrushType.FOUNTAINPEN) {
                    // Freehand brushes other than the fountain pen start their Renderable here.
                    beginStroke(touchX, touchY);
                }
                // It stays false until a MOVE proves the finger moved.
                strokeStarted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (drawingState != BrushView.DrawingState.NORMAL) {
                    // MOVE events are ignored once a second pointer has taken part in this
                    // gesture.
                    if (!multiTouchActive) {
                        if (brushType == BrushView.BrushType.ERASE) {
                            continueStroke((float) touchX, (float) touchY);
                        } else {
                            Rect area;
                            if (drawingState == BrushView.DrawingState.RECTANGLE || drawingState == BrushView.DrawingState.LINE) {
                                // The area spans the old rectangle widened by the stroke size plus
                                // the new finger point; the full invalidate at the end of the
                                // method also redraws the whole view.
                                area = new Rect(selectionRect.left, selectionRect.top, selectionRect.right + (int) strokeSize, selectionRect.bottom + (int) strokeSize);
                                selectionRect.right = touchX;
                                selectionRect.bottom = touchY;
                                area.union(touchX, touchY);
                                invalidate(area);
                            } else if (drawingState == BrushView.DrawingState.CIRCLE) {
                                area = new Rect((int) shapeBounds.left, (int) shapeBounds.top,
                                        (int) (shapeBounds.right + strokeSize),
                                        (int) (shapeBounds.bottom + strokeSize));
                                // The oval's far corner follows the finger.
                                shapeBounds.right = touchX;
                                shapeBounds.bottom = touchY;
                                area.union(touchX, touchY);
                            }
                        }
                        // Any accepted move marks the drawing as changed and the gesture as a real
                        // stroke.
                        dirty = true;
                        strokeStarted = true;
                    }
                } else if (!multiTouchActive) {
                    if (brushType != BrushType.FOUNTAINPEN) {
                        // The fountain pen is skipped here because it already consumed this event
                        // above.
                        continueStroke((float) touchX, (float) touchY);
                    }
                    dirty = true;
                    strokeStarted = true;
                }
                break;
            }

            // Single-finger gestures are committed here: shapes are drawn permanently with the
            // active paint and freehand strokes through commitStroke, and then history and flags
            // are updated.
            case MotionEvent.ACTION_UP:
                if (!multiTouchActive) {
                    if (drawingState != BrushView.DrawingState.NORMAL) {
                        if (brushType == BrushView.BrushType.ERASE) {
                            commitStroke();
                        } else {
                            Rect area;
                            if (drawingState == BrushView.DrawingState.RECTANGLE || drawingState == BrushView.DrawingState.LINE) {
                                area = new Rect(selectionRect.left, selectionRect.top, selectionRect.right + (int) strokeSize, selectionRect.bottom + (int) strokeSize);
                                selectionRect.right = touchX;
                                selectionRect.bottom = touchY;
                                area.union(touchX, touchY);
                                invalidate(area);
                                if (drawingState == BrushView.DrawingState.RECTANGLE) {
                                    // The finished shape is drawn into baseBitmap through
                                    // drawCanvas.
                                    drawCanvas.drawRect(selectionRect, activePaint);
                                } else if (drawingState == BrushView.DrawingState.LINE) {
                                    drawCanvas.drawLine(
                                            (float) selectionRect.left, (float) selectionRect.top,
                                            (float) selectionRect.right, (float) selectionRect.bottom,
                                            activePaint);
                                }
                            } else if (drawingState == BrushView.DrawingState.CIRCLE) {
                                area = new Rect((int) shapeBounds.left, (int) shapeBounds.top,
                                        (int) (shapeBounds.right + strokeSize),
                                        (int) (shapeBounds.bottom + strokeSize));
                                shapeBounds.right = touchX;
                                shapeBounds.bottom = touchY;
                                area.union(touchX, touchY);
                                drawCanvas.drawOval(shapeBounds, activePaint);
                            }
                            // A history snapshot is taken only if the finger moved, and the flags
                            // are then read back from the history position.
                            if (undoManager != null && strokeStarted) {
                                undoManager.addHistory(baseBitmap);
                            }
                            canUndo = !undoManager.isAtEarliest();
                            canRedo = !undoManager.isAtLatest();
                            if (stepCallback != null) {
                                stepCallback.onStateChanged();
                            }
                        }
                    } else {
                        // The fountain pen has already drawn into drawCanvas through handleEvent.
                        if (brushType != BrushType.FOUNTAINPEN) {
                            commitStroke();
                        }
                        if (undoManager != null && strokeStarted) {
                            undoManager.addHistory(baseBitmap);
                        }
                        canUndo = !undoManager.isAtEarliest();
                        canRedo = !undoManager.isAtLatest();
                        if (stepCallback != null) {
                            stepCallback.onStateChanged();
                        }
                    }
                    // Only gestures that moved count toward strokeCount.
                    if (strokeStarted) {
                        strokeCount = strokeCount + 1;
                    }
                }
                // Flags are reset for every UP, including multi-touch gestures that committed
                // nothing.
                strokeStarted = false;
                multiTouchActive = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // The gesture flags are cleared with no commit and no snapshot.
                strokeStarted = false;
                multiTouchActive = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger discards the stroke in progress.
                currentStroke = createCurrentStroke();
            // Falls through from ACTION_POINTER_DOWN, so both pointer changes mark the gesture as
            // multi-touch.
            case MotionEvent.ACTION_POINTER_UP:
                multiTouchActive = true;
                break;
        }

        // Returning true keeps this view receiving the rest of the event sequence.
        this.invalidate();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false makes scaleDetector drop the gesture; zooming is handled by ScaleHandler
        // on zoomDetector.
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private boolean configChanged = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the next onSizeChanged keep the existing bitmaps, canvas and history rather than
        // creating blank ones.
        this.configChanged = true;
    }

    public void useSolidBrush() {
        // Each brush switch goes through setBrushDrawingMode, so currentStroke is rebuilt for the
        // new type and any unfinished stroke is dropped.
        this.brushType = BrushView.BrushType.SOLID;
        this.setBrushDrawingMode(true);
    }

    public void useDottedBrush() {
        this.brushType = BrushView.BrushType.DOTTED;
        this.setBrushDrawingMode(true);
    }

    public void useFountainPen() {
        this.brushType = BrushView.BrushType.FOUNTAINPEN;
        this.setBrushDrawingMode(true);
    }

    public void useMarkPen() {
        this.brushType = BrushView.BrushType.MARKPEN;
        this.setBrushDrawingMode(true);
    }

    public void usePencil() {
        this.brushType = BrushView.BrushType.PENCIL;
        this.setBrushDrawingMode(true);
    }

    public void useEraser() {
        this.brushType = BrushView.BrushType.ERASE;
        this.setBrushDrawingMode(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The origin size is recorded only before the first base bitmap exists.
        if(this.baseBitmap == null) {
            this.originWidth = w;
            this.originHeight = h;
        }

        // Unless a configuration change is pending, every resize replaces the base, background and
        // overlay bitmaps with blank ones, so content and any background or overlay set earlier
        // are replaced.
        if(!this.configChanged) {
            this.baseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.drawCanvas = new Canvas(this.baseBitmap);
            // The blank snapshot becomes the earliest history entry, which undo stops at.
            this.undoManager.addHistory(this.baseBitmap);
        }

        this.configChanged = false;
    }

    public void setBackground(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    // Throttled to one update per 32 ms
    public void zoomBy(float scaleFactor, float pivotX, float pivotY) {
        long time = System.currentTimeMillis();
        long diff = time - this.lastInvalidateTime;
        // Calls within 32 ms change nothing, and ScaleHandler then keeps its old span, so the
        // ratio builds up until the next applied step.
        if(diff >= 32L) {
            this.lastInvalidateTime = time;
            this.zoomScale *= scaleFactor;
            if(scaleFactor >= 1.0F) {
                // Zooming in moves the pivot toward the pinch focus by 1 - 1/f. For example, f
                // 1.25 with the pivot at 0 and the focus at 100 moves the pivot to 20.
                this.zoomPivotX += (pivotX - this.zoomPivotX) * (1.0F - 1.0F / scaleFactor);
                this.zoomPivotY += (pivotY - this.zoomPivotY) * (1.0F - 1.0F / scaleFactor);
            } else {
                // Zooming out moves the pivot toward the view center by 1 - f. For example, f 0.8
                // with center 540 and pivot 0 gives 108.
                float screenCenterX = (float)(this.getWidth() / 2);
                float screenCenterY = (float)(this.getHeight() / 2);
                this.zoomPivotX += (screenCenterX - this.zoomPivotX) * (1.0F - scaleFactor);
                this.zoomPivotY += (screenCenterY - this.zoomPivotY) * (1.0F - scaleFactor);
            }

            this.invalidate();
        }

    }

    /**
     * Empties the stroke lists, clears the canvas to transparent, then resets the bitmap and
     * history through resetDrawing.
     */
    public void clearAll() {
        undoStack.clear();
        redoStack.clear();
        if (drawCanvas != null) {
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        resetDrawing();
        invalidate();
    }

    /**
     * Restarts history from a blank base bitmap, so neither undo nor redo remains available. It
     * needs baseBitmap, so it must run after onSizeChanged and before release.
     */
    public void resetDrawing() {
        baseBitmap.eraseColor(Color.TRANSPARENT);
        dirty = false;

        if (fountainPenStroke != null) {
            fountainPenStroke.reset();
        }

        if (undoManager != null) {
            undoManager.clear();
            undoManager.addHistory(baseBitmap);
        }

        canRedo = false;
        canUndo = false;

        if (stepCallback != null) {
            stepCallback.onStateChanged();
        }
    }

    /**
     * History writes the previous snapshot back into baseBitmap, and strokeCount drops by one.
     * Reaching the earliest snapshot turns canUndo and dirty off, and any step back makes redo
     * available.
     */
    public void undo() {
        if (undoManager == null || !canUndo) return;

        if (!undoManager.isAtEarliest()) {
            strokeCount = strokeCount - 1;

            canUndo = true;
            undoManager.undo(baseBitmap);
            dirty = true;
            // Keeps the next frame from drawing the old shape preview over the restored bitmap.
            suppressShape = true;
            invalidate();

            if (undoManager.isAtEarliest()) {
                canUndo = false;
                dirty = false;
            }
        } else {
            canUndo = false;
            dirty = false;
        }

        if (!undoManager.isAtLatest()) {
            canRedo = true;
        }

        if (stepCallback != null) {
            stepCallback.onStateChanged();
        }
    }

    /**
     * Moves forward one snapshot into baseBitmap and raises strokeCount; reaching the latest
     * snapshot turns canRedo off.
     */
    public void redo() {
        if (undoManager == null || !canRedo) return;

        if (!undoManager.isAtLatest()) {
            strokeCount = strokeCount + 1;

            canRedo = true;
            undoManager.redo(baseBitmap);
            dirty = true;
            invalidate();

            if (undoManager.isAtLatest()) {
                canRedo = false;
            }
        } else {
            canRedo = false;
        }

        if (!undoManager.isAtEarliest()) {
            canUndo = true;
        }

        if (stepCallback != null) {
            stepCallback.onStateChanged();
        }
    }

    /**
     * Applies a pending portrait scale and, during multi-touch, the clamped zoom, while ignoring
     * any exception. It then composites background, overlay, shape preview and base bitmap, and
     * draws the live stroke last.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            if (scaleResetPending) {
                setScaleX(portraitScaleFactor);
                setScaleY(portraitScaleFactor);
                scaleResetPending = false;
            }

            // During multi-touch the zoom is clamped to 1 to 2 before being applied; for example,
            // 2.3 becomes 2.0 and is reported to stepCallback.
            if (multiTouchActive) {
                if (zoomScale <= minZoom) {
                    zoomScale = minZoom;
                } else if (zoomScale >= maxZoom) {
                    zoomScale = maxZoom;
                }

                setScaleX(zoomScale);
                setScaleY(zoomScale);

                if (stepCallback != null) {
                    stepCallback.onScaleChanged(zoomScale);
                }
            }
        } catch (Exception e) {
            // intentionally ignored
        }

        // Opens an offscreen layer the size of the view, composited with solidPaint when it is
        // restored.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), solidPaint);

        try {
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, 0, 0, solidPaint);
                canvas.restore();
            }

            if (overlayBitmap != null) {
                canvas.drawBitmap(overlayBitmap, overlayX, overlayY, solidPaint);
            }

            // The preview shows only when both start coordinates are nonzero; a start at (0, 40)
            // hides it.
            boolean showSelectionRect = selectionRect.left != 0 && selectionRect.top != 0;
            boolean showCircle = drawingState == DrawingState.CIRCLE;
            boolean showLine = drawingState == DrawingState.LINE;

            // The preview shape is drawn first, then the base bitmap with the brush's paint, so
            // the paint's alpha also applies to the committed bitmap. For example, opacity 128
            // draws it at about half strength.
            if (brushType == BrushType.SOLID) {
                if (drawingState != DrawingState.NORMAL) {
                    if (drawingState == DrawingState.RECTANGLE && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawRect(selectionRect, solidPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, solidPaint);
                    } else if (showCircle) {
                        if (!suppressShape) {
                            canvas.drawOval(shapeBounds, solidPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, solidPaint);
                    } else if (showLine && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawLine(selectionRect.left, selectionRect.top,
                                    selectionRect.right, selectionRect.bottom, solidPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, solidPaint);
                    }
                } else {
                    canvas.drawBitmap(baseBitmap, 0, 0, solidPaint);
                }
            } else if (brushType == BrushType.MARKPEN) {
                if (drawingState != DrawingState.NORMAL) {
                    if (drawingState == DrawingState.RECTANGLE && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawRect(selectionRect, markPenPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, markPenPaint);
                    } else if (showCircle) {
                        if (!suppressShape) {
                            canvas.drawOval(shapeBounds, markPenPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, markPenPaint);
                    } else if (showLine && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawLine(selectionRect.left, selectionRect.top,
                                    selectionRect.right, selectionRect.bottom, markPenPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, markPenPaint);
                    }
                } else {
                    canvas.drawBitmap(baseBitmap, 0, 0, markPenPaint);
                }
            } else if (brushType == BrushType.PENCIL) {
                if (drawingState != DrawingState.NORMAL) {
                    if (drawingState == DrawingState.RECTANGLE && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawRect(selectionRect, pencilPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, pencilPaint);
                    } else if (showCircle) {
                        if (!suppressShape) {
                            canvas.drawOval(shapeBounds, pencilPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, pencilPaint);
                    } else if (showLine && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawLine(selectionRect.left, selectionRect.top,
                                    selectionRect.right, selectionRect.bottom, pencilPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, pencilPaint);
                    }
                } else {
                    canvas.drawBitmap(baseBitmap, 0, 0, pencilPaint);
                }
            } else if (brushType == BrushType.ERASE) {
                // The eraser draws the bitmap with no paint, at full alpha.
                canvas.drawBitmap(baseBitmap, 0, 0, null);
            } else if (brushType == BrushType.FOUNTAINPEN) {
                if (drawingState == DrawingState.NORMAL) {
                    canvas.drawBitmap(baseBitmap, 0, 0, normalPaint);
                    // The fountain pen's live ink is drawn above the committed bitmap.
                    fountainPenStroke.draw(canvas);
                } else {
                    if (drawingState == DrawingState.RECTANGLE && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawRect(selectionRect, fountainPenPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, fountainPenPaint);
                    } else if (showCircle) {
                        if (!suppressShape) {
                            canvas.drawOval(shapeBounds, fountainPenPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, fountainPenPaint);
                    } else if (showLine && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawLine(selectionRect.left, selectionRect.top,
                                    selectionRect.right, selectionRect.bottom, fountainPenPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, fountainPenPaint);
                    }
                }
            } else if (brushType == BrushType.DOTTED) {
                if (drawingState != DrawingState.NORMAL) {
                    if (drawingState == DrawingState.RECTANGLE && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawRect(selectionRect, dottedPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, dottedPaint);
                    } else if (showCircle) {
                        if (!suppressShape) {
                            canvas.drawOval(shapeBounds, dottedPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, dottedPaint);
                    } else if (showLine && showSelectionRect) {
                        if (!suppressShape) {
                            canvas.drawLine(selectionRect.left, selectionRect.top,
                                    selectionRect.right, selectionRect.bottom, dottedPaint);
                        }
                        canvas.drawBitmap(baseBitmap, 0, 0, dottedPaint);
                    }
                } else {
                    canvas.drawBitmap(baseBitmap, 0, 0, dottedPaint);
                }
            }
        } catch (Exception e) {
            // intentionally ignored
        }

        // Undo's suppression lasts for this one frame.
        suppressShape = false;

        // The unfinished stroke is drawn above everything else with its own paint.
        if (currentStroke != null) {
            currentStroke.draw(canvas);
        }
    }


    static {
        // Computed once when the class loads, using the screen density at that time.
        minPathStep = (float)ScreenUtils.dpToPx(1);
        minPencilStep = (float)ScreenUtils.dpToPx(1);
    }

    /**
     * Recycles the base bitmap and every history snapshot held by undoManager. Undo and redo
     * return early once undoManager is null, but resetDrawing and clearAll need baseBitmap and
     * must not run afterwards.
     */
    public void release() {
        this.destroyDrawingCache();
        if(this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }

        if(this.undoManager != null) {
            this.undoManager.releaseAll();
            this.undoManager = null;
        }

    }

    /**
     * onStateChanged follows history and flag changes, onScaleChanged follows each multi-touch
     * frame with the clamped zoom, and onZoomAnimated follows every animateZoom call, even when no
     * animation starts.
     */
    public interface StepCallback {
        void onStateChanged();

        void onScaleChanged(float scale);

        void onZoomAnimated();
    }

    public void requestScaleReset() {
        // The next onDraw applies portraitScaleFactor to the view scale once and then clears the
        // flag.
        this.scaleResetPending = true;
    }


    public void setLand2PatritScaleFactor(float factor) {
        this.portraitScaleFactor = factor;
    }

    public int getOpacity() {
        return this.opacity;
    }

    /**
     * Lays the view out at its own size from the origin and draws it over white into a new bitmap.
     * Any exception, such as a zero width rejected by createBitmap, returns null.
     */
    public Bitmap captureView(View view) {
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.layout(0, 0, width, height);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Taken from elapsedRealtime, so pencil timings are unaffected by changes to the wall clock.
     */
    private long lastTouchTime;
}
