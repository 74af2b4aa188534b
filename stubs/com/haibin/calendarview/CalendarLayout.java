// Stand-in for the haibin CalendarView library (not served by any registry): the container that
// expands its CalendarView to the month or shrinks it to the selected week. Written for this
// project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        throw new IllegalStateException("CalendarLayout holds no CalendarView");
    }

    /** Whether the whole month shows. */
    public boolean isExpand() {
        return calendarView().isMonthShown();
    }

    /** Shrinks to the selected week. */
    public boolean shrink() {
        calendarView().showMonth(false);
        return true;
    }

    /** Expands to the month. */
    public boolean expand() {
        calendarView().showMonth(true);
        return true;
    }
}
