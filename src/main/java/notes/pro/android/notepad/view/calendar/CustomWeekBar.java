package notes.pro.android.notepad.view.calendar;

import app.util3.ThemeHelper;

import calendar.widget.model.CalendarDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

/**
 * Each child inflated from R.layout.bk must be a TextView, because onWeekStartChange casts every one of them.
 */
public class CustomWeekBar extends WeekBar {
    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bk, this,true);

        // Dark theme, or following the system while it is in night mode
        if(App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            setBackgroundColor(context.getResources().getColor(notepad.jishiben.riji.R.color.fu));
        }else{
            setBackgroundColor(context.getResources().getColor(R.color.dq));
        }
    }

    @Override
    public void onDateSelected(CalendarDate calendar, int weekStart, boolean isClick) {
        // selectedIndex starts at 0, so the first call clears child 0 before marking the new one.
        getChildAt(selectedIndex).setSelected(false);
        int i = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(i).setSelected(true);
        selectedIndex = i;
    }

    @Override
    public void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setText(getWeekName(i, weekStart));
        }
    }

    // Shifts the column index by the first day of the week
    private String getWeekName(int index, int weekStart) {
        String[] weekNames = getContext().getResources().getStringArray(R.array.al);

        // weekStart 1 keeps the array order as is.
        if (weekStart == 1) {
            return weekNames[index];
        } else if (weekStart == 2) {
            // weekStart 2 shifts forward and wraps: index 0 reads entry 1, and index 6 reads entry
            // 0.
            return weekNames[index == 6 ? 0 : index + 1];
        } else {
            // Any other weekStart shifts back and wraps: index 0 reads entry 6. The array needs at
            // least seven entries.
            return weekNames[index == 0 ? 6 : index - 1];
        }
    }
}
