/*
 * Cancel handler for the delete dialog; the event is logged only while the dialog exists and is
 * showing, so a second click after dismissal logs nothing.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.view.View

internal class DeleteDialogCancelListener(private val dialog: CustomDialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.dialog != null && this.dialog.isShowing()) {
            AnalyticsLogger.getInstance().logUserEvent("edit_more_delete_cancel")
            this.dialog.dismiss()
        }
    }
}
