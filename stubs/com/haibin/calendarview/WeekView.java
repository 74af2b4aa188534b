// Stand-in for the haibin CalendarView library (not served by any registry): the seven days of
// the selected day's week in one row; subclasses draw each day. Written for this project.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendar.widget.model.CalendarDate;

public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    public void onDrawText(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }

    public void onDrawScheme(Canvas canvas, CalendarDate calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mCurDayTextPaint);
    }

    public boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
        return true;
    }

    @Override
    void drawDay(Canvas canvas, CalendarDate day, int x, int y) {
        boolean selected = isSelected(day);
        boolean scheme = hasScheme(day);
        if (selected && !onDrawSelected(canvas, day, x, true)) scheme = false;
        if (scheme) onDrawScheme(canvas, day, x);
        onDrawText(canvas, day, x, scheme, selected);
    }
}
