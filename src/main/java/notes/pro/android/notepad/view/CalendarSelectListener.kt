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
) : CalendarView.lIiu4e28I_2 {

    override fun L1iI1(date: CalendarDate?) {}

    /**
     * Called when a calendar date is selected. Copies the date into the captured calendar and
     * refreshes the date text.
     *
     * @param calendarDate The selected calendar date.
     */
    override fun l丨丨i11(calendarDate: CalendarDate?, isClick: Boolean) {
        val calendarInstance1 = calendarRef.element
        // A null date throws here before any field is changed.
        val day = calendarDate!!.day
        // 5 is Calendar.DAY_OF_MONTH
        calendarInstance1.set(5, day)
        val calendarInstance2 = calendarRef.element
        val month = calendarDate.month
        // 2 is Calendar.MONTH, which counts from 0
        calendarInstance2.set(2, month - 1)
        val calendarInstance3 = calendarRef.element
        val year = calendarDate.year
        // 1 is Calendar.YEAR
        calendarInstance3.set(1, year)
        // This gets the 1-based month unchanged, unlike the calendar field: month 12 is stored as
        // 11 above but passed as 12.
        DialogAddCategory.setDateText(
            textView,
            calendarDate.month,
            calendarDate.year
        )
    }
}
