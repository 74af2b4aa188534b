/*
 * Opens a time spinner dialog and writes the picked hour and minute into the shared calendar, then
 * shows the new time in timeView. Because the calendar sits in a Ref, the caller holding the same
 * Ref sees the change, and the date fields stay as they were.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.ui.fragments.DialogReminderTimeSpinnerFragment
import java.util.Calendar

class TimePickerClickListener(
    val activity: FragmentActivity,
    val calendar: Ref.ObjectRef<Calendar>,
    val timeView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_time")
        val timeSpinnerFragment = DialogReminderTimeSpinnerFragment(activity)
            .setTimeCallback(object : DialogReminderTimeSpinnerFragment.TimeCallback {
                override fun onTimeSelected(hour: Int, minute: Int) {
                    // The element is read when a time is picked, not when the listener is built; a
                    // null element throws here inside the callback.
                    calendar.element!![Calendar.HOUR_OF_DAY] = hour
                    calendar.element!![Calendar.MINUTE] = minute
                    timeView.text =
                        DateUtils.formatDateTime(
                            activity,
                            calendar.element!!.timeInMillis,
                            DateUtils.FORMAT_SHOW_TIME
                        )
                }
            })
        timeSpinnerFragment.show(activity.supportFragmentManager, "DialogReminderTimeSpinnerFragment2")
    }
}
