// Stand-in for the haibin CalendarView library (not served by any registry): the row of weekday
// names above the days. Written for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

import calendar.widget.model.CalendarDate;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    /** A day was selected. */
    public void onDateSelected(CalendarDate calendar, int weekStart, boolean isClick) {
    }

    /** The first day of the week changed: 1 Sunday, 2 Monday, 7 Saturday. */
    public void onWeekStartChange(int weekStart) {
    }

    /** The column of the day's weekday, given the first day of the week. */
    protected int getViewIndexByCalendar(CalendarDate calendar, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(calendar.getTimeInMillis());
        return (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }
}
