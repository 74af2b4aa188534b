/*
 * Cancel handler for the custom background dialog: it closes the dialog if present, then logs the
 * cancel event.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.view.View

internal class CustomBgCancelListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.dialog?.dismiss()
        AnalyticsLogger.getInstance().logUserEvent("custom_bg_dialog_cancel")
    }
}
