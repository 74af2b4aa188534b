/*
 * Touch points are mapped from view to bitmap coordinates through the inverse of the image matrix,
 * so strokes land under the finger at any scale. Each edit (a touch-down, rotate or addText) first
 * pushes a copy of the current bitmap onto undoStack and clears redoStack, and undo and redo move
 * whole bitmaps between the two stacks. drawListener hears of each finished change. Until
 * setImageBitmap gets a non-null bitmap, rotate and addText return early and touches go to the
 * ImageView.
 */
package notes.pro.android.notepad.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Stack;

import app.common.core.base.photo.editor.DrawMode;
import app.common.core.base.photo.editor.PaintTextInfo;
import notes.pro.android.notepad.models.listeners.OnDrawChangedListener;

/**
 * The picture of the photo editor. A touch draws on a copy of the picture according to the mode:
 * a pen line (DOODLE), a wide half-transparent line (MARKPEN) or a pixelated trail (MOSAIC). Each
 * change keeps the picture before it in undoStack; getResultBitmap gives the edited picture.
 */
public class PhotoView extends AppCompatImageView {

    /** Told when a text is laid on the picture and when another tool takes over. */
    public interface OnDismissListener {
        void activateTextTool();

        void deactivateTextTool();
    }

    /** The picture being edited and its history. */
    public static class EditImage {
        /**
         * Each entry is a full mutable ARGB_8888 copy, so each step holds a whole bitmap in
         * memory.
         */
        public final Stack<Bitmap> undoStack = new Stack<>();
        public final Stack<Bitmap> redoStack = new Stack<>();
        /**
         * The bitmap that is shown and drawn on. Rotate, undo and redo replace it, while strokes
         * and text change it in place.
         */
        Bitmap bitmap;
    }

    /**
     * The side of a mosaic block in bitmap pixels, not in view pixels.
     */
    private static final int MOSAIC_BLOCK = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Matrix inverse = new Matrix();
    private EditImage mImage;
    private DrawMode mode = DrawMode.NONE;
    private int penColor = Color.RED;
    private OnDrawChangedListener drawListener;
    private OnDismissListener dismissListener;
    /**
     * The last mapped touch point, which serves as the control point of the next curve segment.
     */
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mImage = new EditImage();
            // Drawing through a Canvas needs a mutable bitmap, so a mutable copy is made and the
            // caller's bitmap is left alone. The new EditImage drops the old history, while a null
            // bitmap keeps the old mImage.
            mImage.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap = mImage.bitmap;
        }
        super.setImageBitmap(bitmap);
    }

    public EditImage getmImage() {
        return mImage;
    }

    public DrawMode getMode() {
        return mode;
    }

    public void setMode(DrawMode mode) {
        // The text tool is dismissed only when the mode actually changes.
        if (mode != this.mode && dismissListener != null) {
            dismissListener.deactivateTextTool();
        }
        this.mode = mode;
    }

    public void setPenColor(int color) {
        this.penColor = color;
    }

    public void setDrawListener(OnDrawChangedListener listener) {
        this.drawListener = listener;
    }

    public void setDismissLister(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public Bitmap getResultBitmap() {
        return mImage == null ? null : mImage.bitmap;
    }

    public void undoDoodle() {
        step(mImage.undoStack, mImage.redoStack);
    }

    public void redoDoodle() {
        step(mImage.redoStack, mImage.undoStack);
    }

    /** Takes back the last mosaic trail. */
    public void revertMosaic() {
        // Each touch-down saves one step, so a whole mosaic trail is a single undo step.
        undoDoodle();
    }

    /** Turns the picture a quarter to the left or right. */
    public void rotate(boolean left) {
        if (mImage == null) {
            return;
        }
        // Saved before rotating, so undo brings back the unrotated picture.
        saveStep();
        Matrix m = new Matrix();
        m.postRotate(left ? -90 : 90);
        Bitmap b = mImage.bitmap;
        // Rotating by a quarter swaps width and height. createBitmap with a matrix returns an
        // immutable bitmap, so it is copied to keep drawing possible.
        show(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true).copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Writes the text across the middle of the picture. */
    public void addText(PaintTextInfo info) {
        if (mImage == null) {
            return;
        }
        saveStep();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(info.getColor());
        // The text size is a twelfth of the width, so a 1200 px wide picture gets 100 px text.
        textPaint.setTextSize(mImage.bitmap.getWidth() / 12f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The y value is the baseline, so the centred text sits just above the vertical middle.
        new Canvas(mImage.bitmap).drawText(info.getText(), mImage.bitmap.getWidth() / 2f, mImage.bitmap.getHeight() / 2f, textPaint);
        changed();
        if (dismissListener != null) {
            dismissListener.activateTextTool();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any other mode falls back to the ImageView's normal touch handling.
        if (mImage == null || (mode != DrawMode.DOODLE && mode != DrawMode.MARKPEN && mode != DrawMode.MOSAIC)) {
            return super.onTouchEvent(event);
        }
        // Recomputed on every event, because the image matrix changes with the bitmap and view
        // sizes.
        getImageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One snapshot per stroke: all the moves that follow draw straight onto the bitmap
                // and are undone together.
                saveStep();
                path.reset();
                path.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DrawMode.MOSAIC) {
                    pixelate(p[0], p[1]);
                } else {
                    // Smooths the line: each move draws a curve from the previous midpoint through
                    // the last point to the new midpoint. A last point of (0,0) and a new one of
                    // (10,0) end the curve at (5,0).
                    float midX = (p[0] + lastX) / 2;
                    float midY = (p[1] + lastY) / 2;
                    path.quadTo(lastX, lastY, midX, midY);
                    drawPath();
                    // This replaces the start that drawPath set, so the next segment begins at the
                    // midpoint.
                    path.reset();
                    path.moveTo(midX, midY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener is told once per stroke, on lift; moves only redraw the view.
                changed();
                break;
            default:
                break;
        }
        lastX = p[0];
        lastY = p[1];
        // Needed because the bitmap is changed in place, and nothing else tells the view to
        // redraw.
        invalidate();
        return true;
    }

    private void drawPath() {
        // The pen is 1% of the bitmap width and the marker 4 times that: 800 px gives 8 px and 32
        // px.
        float width = mImage.bitmap.getWidth() / 100f;
        paint.setColor(penColor);
        paint.setStrokeWidth(mode == DrawMode.MARKPEN ? width * 4 : width);
        // setAlpha must follow setColor, because setColor replaces the alpha.
        paint.setAlpha(mode == DrawMode.MARKPEN ? 96 : 255);
        new Canvas(mImage.bitmap).drawPath(path, paint);
        path.reset();
        path.moveTo(lastX, lastY);
    }

    /** Fills the block under the finger with the colour of its top-left pixel. */
    private void pixelate(float x, float y) {
        Bitmap b = mImage.bitmap;
        // Snaps down to the 24 px grid: x 50 gives left 48. Division truncates toward zero, so x
        // from −23.9 up to 0 still maps to block 0.
        int left = ((int) x / MOSAIC_BLOCK) * MOSAIC_BLOCK;
        int top = ((int) y / MOSAIC_BLOCK) * MOSAIC_BLOCK;
        if (left < 0 || top < 0 || left >= b.getWidth() || top >= b.getHeight()) {
            return;
        }
        Paint block = new Paint();
        // Blocks at the right or bottom edge that reach past the bitmap are clipped by the Canvas.
        block.setColor(b.getPixel(left, top));
        new Canvas(b).drawRect(left, top, left + MOSAIC_BLOCK, top + MOSAIC_BLOCK, block);
    }

    private void saveStep() {
        // The redo history is cleared, because it no longer follows from the new state.
        mImage.undoStack.push(mImage.bitmap.copy(Bitmap.Config.ARGB_8888, true));
        mImage.redoStack.clear();
    }

    private void step(Stack<Bitmap> from, Stack<Bitmap> to) {
        if (mImage == null || from.isEmpty()) {
            return;
        }
        // The current bitmap goes onto the other stack, so undo followed by redo brings back the
        // same bitmap object.
        to.push(mImage.bitmap);
        show(from.pop());
    }

    private void show(Bitmap bitmap) {
        mImage.bitmap = bitmap;
        // Calls super to skip this class's override, which would copy the bitmap and reset the
        // history.
        super.setImageBitmap(bitmap);
        changed();
    }

    private void changed() {
        if (drawListener != null) {
            drawListener.onDrawChanged();
        }
    }
}
