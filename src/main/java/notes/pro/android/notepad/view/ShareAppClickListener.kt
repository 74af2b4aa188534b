package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.view.View

internal class ShareAppClickListener(private val dialog: Dialog?,
    private val listener: DialogAddCategory.ShareListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.dialog?.dismiss()
        // Always reports true. The dialog is closed before the listener runs.
        this.listener?.onShareResult(true)
        AnalyticsLogger.getInstance().logUserEvent("time_shareapp_click")
    }
}
