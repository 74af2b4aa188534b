/*
 * On a tap, logs an analytics event and opens a time-spinner dialog fragment; the chosen hour and
 * minute go into the shared Calendar and are shown in the label.
 */
package notes.pro.android.notepad.view

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.widget.AnalyticsLogger
import kotlin.jvm.internal.Ref
import java.util.Calendar
import notes.pro.android.notepad.ui.fragments.DialogReminderTimeSpinnerFragment

/**
 * 关键方法：onClick、ReminderTimeClickListener(构造)、
 */
class ReminderTimeClickListener(
    internal val activity: FragmentActivity,
    internal val ref: Ref.ObjectRef<Calendar>,
    internal val textView: TextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsLogger.firebaseAnalytics.logUserEvent("edit_time_dialog_time")
        DialogReminderTimeSpinnerFragment(activity).setTimeCallback(object : DialogReminderTimeSpinnerFragment.TimeCallback {

            override fun onTimeSelected(hour: Int, minute: Int) {
                // HOUR_OF_DAY takes the 24-hour value, so 9 PM arrives as 21; the date fields
                // already in the Calendar are left as they are.
                ref.element.set(Calendar.HOUR_OF_DAY, hour)
                ref.element.set(Calendar.MINUTE, minute)
                // FORMAT_SHOW_TIME renders only the time, following the device's locale and
                // 12/24-hour setting.
                textView.text = DateUtils.formatDateTime(activity, ref.element.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
            }
        }).show(activity.supportFragmentManager, "DialogReminderTimeSpinnerFragment2")
    }
}
