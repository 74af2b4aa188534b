/*
 * Click handler that logs a cancel event for the multiple-reminder dialog, then dismisses the
 * dialog if one was given.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

import app.widget.AnalyticsLogger

class CancelMulReminderClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("mul_reminder_dialog_cancel")
        dialog?.dismiss()
    }
}
