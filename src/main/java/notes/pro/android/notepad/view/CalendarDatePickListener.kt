/*
 * Copies a day picked in the calendar widget into a shared java.util.Calendar and refreshes the
 * label through DialogAddCategory.setDateText.
 */
package notes.pro.android.notepad.view

import android.widget.TextView
import com.haibin.calendarview.CalendarView
import kotlin.jvm.internal.Ref
import java.util.Calendar

/**
 * 关键方法：onCalendarSelect、onCalendarOutOfRange、CalendarDatePickListener(构造)、
 */
class CalendarDatePickListener(
    internal val ref: Ref.ObjectRef<Calendar>,
    internal val textView: TextView
) : CalendarView.OnCalendarSelectListener {

    override fun onCalendarSelect(date: com.haibin.calendarview.Calendar, isClick: Boolean) {
        ref.element.set(Calendar.DAY_OF_MONTH, date.day)
        // The widget's months are 1-based and java.util.Calendar's are 0-based, so March arrives
        // as 3 and is stored as 2.
        ref.element.set(Calendar.MONTH, date.month - 1)
        ref.element.set(Calendar.YEAR, date.year)
        DialogAddCategory.setDateText(textView, date.month, date.year)
    }

    override fun onCalendarOutOfRange(date: com.haibin.calendarview.Calendar?) {
    }
}
