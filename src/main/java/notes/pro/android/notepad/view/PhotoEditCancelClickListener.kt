package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View

class PhotoEditCancelClickListener(
    val dialog: Dialog?,
    val confirmListener: DialogAddCategory.ConfirmListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissal comes before onNegative, and the event is logged after both.
        if (dialog != null) {
            dialog.dismiss()
        }
        confirmListener?.onNegative()
        AnalyticsLogger.getInstance().logUserEvent("photo_edit_dialog_cancel")
    }
}
