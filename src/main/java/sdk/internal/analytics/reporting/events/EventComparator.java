/*
 * Orders LoggedEvent objects by ascending sort key through the raw Comparator interface; compare
 * casts both arguments, so any other object type throws ClassCastException.
 */
package sdk.internal.analytics.reporting.events;

import java.util.Comparator;

public class EventComparator implements Comparator {

    public EventComparator() {
    }

    public int compareEvents(LoggedEvent le1, LoggedEvent le2) {

        if (le1.getSortKey() > le2.getSortKey()) {
            return 1;
        } else if (le1.getSortKey() < le2.getSortKey()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEvents((LoggedEvent) o1, (LoggedEvent) o2);
    }
}
