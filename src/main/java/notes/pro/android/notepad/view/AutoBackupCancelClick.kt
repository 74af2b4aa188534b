package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger

class AutoBackupCancelClick(private val dialog: Dialog?) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Dismisses first, then logs, even when the dialog is null.
        dialog?.dismiss()
        AnalyticsLogger.getOrCreate().logUserEvent("auto_backup_cancel")
    }
}
