package app.ui.widgets;

/**
 * Holds a recurrence type, interval, count and all-day and endless flags; only count and selected
 * can be read back, and isSelected is false for every instance built by these constructors.
 */
public class RecurrenceState {
    private int type;
    private int interval;
    private int count;
    private boolean allDay = false;
    private boolean endless = false;
    private boolean selected = false;

    public RecurrenceState() {
    }

    public RecurrenceState(int type, int interval, int count, boolean allDay, boolean endless) {
        this.type = type;
        this.interval = interval;
        this.count = count;
        this.allDay = allDay;
        this.endless = endless;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }
}
