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
    public void llliI(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + 丨丨丨丨 / 2f, y + L11丨,
                isSelected ? l1IIi1丨 : calendar.isCurrentDay() ? L丨1l : calendar.isCurrentMonth() ? 丨l丨 : 丨丨丨1丨);
    }

    /** Marks a day that has notes. */
    public void 丨lL(Canvas canvas, CalendarDate calendar, int x, int y) {
        canvas.drawCircle(x + 丨丨丨丨 / 2f, y + il丨l丨 - il丨l丨 / 8f, il丨l丨 / 16f, L丨1l);
    }

    /** Marks the selected day; true lets the scheme mark be drawn too. */
    public boolean I11L(Canvas canvas, CalendarDate calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + 丨丨丨丨 / 2f, y + il丨l丨 / 2f, Math.min(丨丨丨丨, il丨l丨) / 2.5f, 丨丨);
        return true;
    }

    @Override
    void drawDay(Canvas canvas, CalendarDate day, int x, int y) {
        boolean selected = Ilil(day);
        boolean scheme = hasScheme(day);
        if (selected && !I11L(canvas, day, x, y, true)) scheme = false;
        if (scheme) 丨lL(canvas, day, x, y);
        llliI(canvas, day, x, y, scheme, selected);
    }
}
