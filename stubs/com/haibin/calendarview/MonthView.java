// Stand-in for the haibin CalendarView library (not served by any registry): the days of a month
// in six rows of seven; subclasses draw each day. Written for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendar.widget.model.CalendarDate;

public class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the day's number. */
    public void onDrawText(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    /** Marks a day that has notes. */
    public void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mCurDayTextPaint);
    }

    /** Marks the selected day; true lets the scheme mark be drawn too. */
    public boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
        return true;
    }

    @Override
    void drawDay(Canvas canvas, CalendarDate day, int x, int y) {
        boolean selected = isSelected(day);
        boolean scheme = hasScheme(day);
        if (selected && !onDrawSelected(canvas, day, x, y, true)) scheme = false;
        if (scheme) onDrawScheme(canvas, day, x, y);
        onDrawText(canvas, day, x, y, scheme, selected);
    }
}
