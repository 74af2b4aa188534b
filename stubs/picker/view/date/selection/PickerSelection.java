package picker.view.date.selection;

import java.util.Calendar;

/**
 * Stand-in for the date picker's selected date (not served by any registry): the day the user
 * picked, as a Calendar.
 */
public class PickerSelection {
    private final Calendar calendar;

    public PickerSelection(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
