// Stand-in for the haibin CalendarView library (not served by any registry): the calendar day
// under the name the project's calendar code uses. Written for this project.
package calendar.widget.model;

public class CalendarDate extends com.haibin.calendarview.Calendar {
}
