/*
 * Keeps a list, a selected index and a fractional offset, moveLength, and draws the selected item
 * with its neighbours shifted by that offset. Finger drags and Scroller fling steps both go
 * through move, which turns an offset beyond half an item into steps of the selection and stops at
 * either end. When the fling ends, computeScroll calls settle, which zeroes the offset and reports
 * the selection. Item size is a third of the view along the scroll axis, set in onSizeChanged and
 * setHorizontal.
 */
package notes.pro.android.notepad.widget.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows a few items of a list around the selected one, scrolls and flings by
 * touch, snaps to the nearest item and reports it. Subclasses draw each item (see drawItem).
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onScrolling(boolean scrolling);

        void onSelected(ScrollPickerView<?> scrollPickerView, int position);
    }

    private final List<T> data = new ArrayList<>();
    /**
     * Fixed at 3, so the selected item sits in the middle slot with one slot either side.
     */
    private final int visibleItemCount = 3;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private OnSelectedListener listener;
    private boolean horizontal;
    private int selectedPosition;
    private int itemWidth;
    private int itemHeight;
    /** How far the items are moved from rest: positive moves them down (or right). */
    private float moveLength;
    private float lastTouch;
    /**
     * Last Scroller y seen by computeScroll; reset to 0 when each fling starts from 0.
     */
    private int lastScroll;

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    /**
     * Draws data[index]. level is its place relative to the selected item (0 = centre, -1 above,
     * 1 below), offset the current scroll offset and distanceOfCenter where the item's slot
     * starts along the scroll direction.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int index, int level, float offset, float distanceOfCenter);

    public void setData(List<? extends T> list) {
        data.clear();
        data.addAll(list);
        // Keeps the selection in range for the new list without notifying or resetting the offset;
        // an empty list gives min(sel, -1) = -1, raised to 0, and getSelectedItem then returns
        // null.
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public T getSelectedItem() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public void setSelectedPosition(int position, boolean notify) {
        if (data.isEmpty()) {
            return;
        }
        // Stopping the fling first keeps computeScroll from moving the selection away from the
        // position set here.
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        moveLength = 0;
        invalidate();
        if (notify && listener != null) {
            listener.onSelected(this, selectedPosition);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        // Uses the current size; before layout the width is 0, so item size stays 0 and onDraw and
        // move do nothing until onSizeChanged runs.
        itemWidth = horizontal ? getWidth() / visibleItemCount : getWidth();
        itemHeight = horizontal ? getHeight() : getHeight() / visibleItemCount;
        requestLayout();
        invalidate();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /** The size of one item along the scroll direction. */
    public int getItemSize() {
        return horizontal ? itemWidth : itemHeight;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemWidth = horizontal ? w / visibleItemCount : w;
        itemHeight = horizontal ? h : h / visibleItemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getItemSize();
        if (data.isEmpty() || size == 0) {
            return;
        }
        int center = visibleItemCount / 2;
        // Levels run from -2 to 2, one past each visible edge, so an item partly scrolled into
        // view is drawn. With size 100 and moveLength 20, level 0 starts at 120 and level -2 at
        // -80.
        for (int level = -center - 1; level <= center + 1; level++) {
            int index = selectedPosition + level;
            if (index >= 0 && index < data.size()) {
                drawItem(canvas, data, index, level, moveLength, (center + level) * size + moveLength);
            }
        }
    }

    /** Moves the items by delta, stepping the selection when they pass half an item. */
    private void move(float delta) {
        int size = getItemSize();
        if (size == 0) {
            return;
        }
        moveLength += delta;
        // With size 100, moveLength 0 plus delta 130 gives 130, which steps to the previous item
        // and leaves 30. Positive movement selects earlier items and negative movement later ones;
        // at index 0 no step happens and the clamp below caps it at 50.
        while (moveLength > size / 2f && selectedPosition > 0) {
            selectedPosition--;
            moveLength -= size;
        }
        while (moveLength < -size / 2f && selectedPosition < data.size() - 1) {
            selectedPosition++;
            moveLength += size;
        }
        // The first and last items stop the wheel.
        moveLength = Math.max(-size / 2f, Math.min(size / 2f, moveLength));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = horizontal ? event.getX() : event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouch = position;
                if (listener != null) {
                    listener.onScrolling(true);
                }
                // Keeps a scrolling parent from taking the drag over once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                move(position - lastTouch);
                lastTouch = position;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. The fling always runs on the Scroller's y axis
                // from 0, even for a horizontal wheel, and its bounds allow travel over the whole
                // list in either direction.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) (horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                lastScroll = 0;
                scroller.fling(0, 0, 0, velocity, 0, 0, -getItemSize() * data.size(), getItemSize() * data.size());
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Only the change since the previous frame goes to move, so earlier fling distance is
            // not applied twice.
            move(scroller.getCurrY() - lastScroll);
            lastScroll = scroller.getCurrY();
            // settle runs only from here, once the Scroller reports the fling finished.
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Snaps to the nearest item and reports it. */
    private void settle() {
        // Zeroing the offset snaps the nearest item to the centre, since move has already kept it
        // within half an item. onScrolling(false) is sent even for an empty list, but onSelected
        // only when there is data.
        moveLength = 0;
        invalidate();
        if (listener != null) {
            listener.onScrolling(false);
            if (!data.isEmpty()) {
                listener.onSelected(this, selectedPosition);
            }
        }
    }
}
