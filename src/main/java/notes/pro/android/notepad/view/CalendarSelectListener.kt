package notes.pro.android.notepad.view

import android.widget.TextView
import com.haibin.calendarview.CalendarView
import calendar.widget.model.CalendarDate
import kotlin.jvm.internal.Ref
import java.util.Calendar

/**
 * Writes the selected date into the shared calendar reference, so the caller sees the new value.
 */
class CalendarSelectListener(
    private val calendarRef: Ref.ObjectRef<Calendar>,
    private val textView: TextView
) : CalendarView.OnDateSelectListener {

    override fun onDateOutOfRange(date: CalendarDate?) {}

    /**
     * Called when a calendar date is selected. Copies the date into the captured calendar and
     * refreshes the date text.
     *
     * @param calendarDate The selected calendar date.
     */
    override fun onDateSelect(calendarDate: CalendarDate?, isClick: Boolean) {
        // A null date throws here before any field is changed.
        calendarRef.element.set(Calendar.DAY_OF_MONTH, calendarDate!!.day)
        // Calendar.MONTH counts from 0
        calendarRef.element.set(Calendar.MONTH, calendarDate.month - 1)
        calendarRef.element.set(Calendar.YEAR, calendarDate.year)
        // This gets the 1-based month unchanged, unlike the calendar field: month 12 is stored as
        // 11 above but passed as 12.
        DialogAddCategory.setDateText(
            textView,
            calendarDate.month,
            calendarDate.year
        )
    }
}
