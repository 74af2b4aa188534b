// Stand-in for the haibin CalendarView library (not served by any registry): a month calendar
// with a weekday bar, a month view and a week view, whose classes the layout may name (attributes
// month_view, week_view, week_bar_view); one day is selected, days with notes are marked.
// Written for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import calendar.widget.model.CalendarDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /** Selection callbacks: a day out of range, a day selected. */
    public interface OnDateSelectListener {
        void onDateOutOfRange(CalendarDate calendar);

        void onDateSelect(CalendarDate calendar, boolean isClick);
    }

    /** Switch between the month view (true) and the week view. */
    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /**
     * Neither out-of-range method, here or in OnDateSelectListener, is ever called in this stub,
     * which sets no date range; the library reports a chosen day outside its set range through
     * them.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    final Map<String, CalendarDate> schemes = new HashMap<>();
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private CalendarDate selected;
    private int year;
    private int month;
    private int weekStart = 1;
    private boolean monthShown = true;
    private OnDateSelectListener selectListener;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = create(context, attrs, "week_bar_view", WeekBar.class);
        monthView = create(context, attrs, "month_view", MonthView.class);
        weekView = create(context, attrs, "week_view", WeekView.class);
        monthView.calendarView = this;
        weekView.calendarView = this;
        weekView.setVisibility(GONE);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        year = selected.getYear();
        month = selected.getMonth();
        weekBar.onWeekStartChange(weekStart);
        refresh();
    }

    /** The view class the layout names in the attribute, else the given one. */
    private static <T extends View> T create(Context context, AttributeSet attrs, String attr, Class<T> type) {
        String name = null;
        int id = context.getResources().getIdentifier(attr, "attr", context.getPackageName());
        if (attrs != null && id != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
            name = array.getString(0);
            array.recycle();
        }
        try {
            Class<?> viewClass = name == null ? type : Class.forName(name);
            return type.cast(viewClass.getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    private static CalendarDate day(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        CalendarDate date = new CalendarDate();
        date.setYear(c.get(java.util.Calendar.YEAR));
        date.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        date.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar today = java.util.Calendar.getInstance();
        date.setCurrentDay(date.getYear() == today.get(java.util.Calendar.YEAR)
                && date.getMonth() == today.get(java.util.Calendar.MONTH) + 1
                && date.getDay() == today.get(java.util.Calendar.DAY_OF_MONTH));
        return date;
    }

    /** The days shown: six weeks from the week of the month's first day, or the selected day's week. */
    private void refresh() {
        monthView.days = days(day(year, month, 1));
        weekView.days = days(selected).subList(0, 7);
        for (CalendarDate date : weekView.days) date.setCurrentMonth(date.getMonth() == selected.getMonth());
        weekBar.onDateSelected(selected, weekStart, false);
        requestLayout();
        monthView.invalidate();
        weekView.invalidate();
    }

    private List<CalendarDate> days(CalendarDate from) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(from.getTimeInMillis());
        int offset = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        List<CalendarDate> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            CalendarDate date = day(from.getYear(), from.getMonth(), from.getDay() - offset + i);
            date.setCurrentMonth(date.getYear() == year && date.getMonth() == month);
            days.add(date);
        }
        return days;
    }

    void select(CalendarDate date, boolean isClick) {
        selected = day(date.getYear(), date.getMonth(), date.getDay());
        year = selected.getYear();
        month = selected.getMonth();
        refresh();
        if (selectListener != null) selectListener.onDateSelect(selected, isClick);
        if (onCalendarSelectListener != null) onCalendarSelectListener.onCalendarSelect(selected, isClick);
    }

    public void setOnCalendarSelectListener(OnDateSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /** Weeks start on Sunday. */
    public void setWeekStarWithSun() {
        setWeekStart(1);
    }

    /** Weeks start on Monday. */
    public void setWeekStarWithMon() {
        setWeekStart(2);
    }

    /** Weeks start on Saturday. */
    public void setWeekStarWithSat() {
        setWeekStart(7);
    }

    private void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
        weekBar.onWeekStartChange(weekStart);
        refresh();
    }

    /** Today's month and year. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public CalendarDate getSelectedCalendar() {
        return selected;
    }

    /** The days that have notes, keyed by CalendarDate.toString(). */
    public void setSchemeDate(Map<String, CalendarDate> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        monthView.invalidate();
        weekView.invalidate();
    }

    /** Next month (or week, in the week view); its first day, or today, is selected. */
    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored here, and the month or week changes at once, where the library
        // animates its pager when it is true; the same holds for scrollToPre, scrollToCurrent and
        // scrollToCalendar.
        move(1);
    }

    /** Previous month (or week). */
    public void scrollToPre(boolean smoothScroll) {
        move(-1);
    }

    private void move(int step) {
        if (!monthShown) {
            select(day(selected.getYear(), selected.getMonth(), selected.getDay() + 7 * step), false);
            return;
        }
        CalendarDate first = day(year, month + step, 1);
        CalendarDate today = day(getCurYear(), getCurMonth(), java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        select(first.getYear() == today.getYear() && first.getMonth() == today.getMonth() ? today : first, false);
    }

    /** Back to today. */
    public void scrollToCurrent(boolean smoothScroll) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        select(day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // No range check is made, so any date is selected; day() uses lenient Calendar arithmetic,
        // so an overflowing day such as 2024-02-31 rolls into 2 March. The library ignores a date
        // outside its range.
        select(day(year, month, day), false);
    }

    boolean isMonthShown() {
        return monthShown;
    }

    void showMonth(boolean show) {
        // The switch happens at once; the library's CalendarLayout animates its shrink and expand.
        monthShown = show;
        monthView.setVisibility(show ? VISIBLE : GONE);
        weekView.setVisibility(show ? GONE : VISIBLE);
        if (viewChangeListener != null) viewChangeListener.onViewChange(show);
    }
}
