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

    public void llliI(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + 丨丨丨丨 / 2f, L11丨,
                isSelected ? l1IIi1丨 : calendar.isCurrentDay() ? L丨1l : calendar.isCurrentMonth() ? 丨l丨 : 丨丨丨1丨);
    }

    public void 丨lL(Canvas canvas, CalendarDate calendar, int x) {
        canvas.drawCircle(x + 丨丨丨丨 / 2f, il丨l丨 - il丨l丨 / 8f, il丨l丨 / 16f, L丨1l);
    }

    public boolean I11L(Canvas canvas, CalendarDate calendar, int x, boolean isSelected) {
        canvas.drawCircle(x + 丨丨丨丨 / 2f, il丨l丨 / 2f, Math.min(丨丨丨丨, il丨l丨) / 2.5f, 丨丨);
        return true;
    }

    @Override
    void drawDay(Canvas canvas, CalendarDate day, int x, int y) {
        boolean selected = Ilil(day);
        boolean scheme = hasScheme(day);
        if (selected && !I11L(canvas, day, x, true)) scheme = false;
        if (scheme) 丨lL(canvas, day, x);
        llliI(canvas, day, x, scheme, selected);
    }
}
