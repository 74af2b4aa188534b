/*
 * Logs a save on the reminder dialog and then closes the dialog; this listener reads and stores no
 * reminder data.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View

class ReminderSaveClickListener(
    val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsLogger.getInstance().logUserEvent("mul_reminder_dialog_save")
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
