/*
 * Ringtone button handler: it logs the ringtone event, then calls the listener's onCancel, which
 * is skipped when the listener is null; it does not close any dialog.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.view.View

internal class RingtoneClickListener(private val listener: DialogAddCategory.ReminderListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_rington")
        this.listener?.onCancel()
    }
}
