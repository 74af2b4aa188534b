/*
 * Logs the edit-time dialog ringtone click, then calls onCancel on the reminder listener when one
 * is set.
 */
package notes.pro.android.notepad.view

import android.view.View
import app.widget.AnalyticsLogger

class RingtoneClick(private val listener: DialogAddCategory.ReminderListener?) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_time_dialog_rington")
        listener?.onCancel()
    }
}
