// Stand-in for the haibin CalendarView library (not served by any registry): what a month or week
// view of days shares: cell size, text baseline and paints, which subclasses draw with. Written
// for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import calendar.widget.model.CalendarDate;

import java.util.List;

public abstract class BaseView extends View {
    /** Cell width and height. */
    protected int mItemWidth;
    protected int mItemHeight;
    /** Text baseline within a cell. */
    protected float mTextBaseLine;
    /** Text of this month's days, of other months' days, of today, of the selected day. */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mCurDayTextPaint = textPaint(0xFF2962FF);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);
    /** Fill of the selected day. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView calendarView;
    List<CalendarDate> days;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xFF2962FF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Called before drawing, once the cell size is known. */
    public void onPreviewHook() {
    }

    /** Whether the day is the selected one. */
    protected boolean isSelected(com.haibin.calendarview.Calendar calendar) {
        return calendar.equals(calendarView.getSelectedCalendar());
    }

    protected boolean hasScheme(CalendarDate day) {
        return calendarView.schemes.containsKey(day.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * (days == null ? 1 : days.size() / 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.top + metrics.bottom) / 2;
        onPreviewHook();
        for (int i = 0; i < days.size(); i++) {
            drawDay(canvas, days.get(i), i % 7 * mItemWidth, i / 7 * mItemHeight);
        }
    }

    abstract void drawDay(Canvas canvas, CalendarDate day, int x, int y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (index >= 0 && index < days.size()) {
                calendarView.select(days.get(index), true);
            }
        }
        return true;
    }
}
