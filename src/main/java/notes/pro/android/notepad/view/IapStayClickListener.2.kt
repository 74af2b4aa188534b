package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View

class IapStayClickListener(
    val addCategoryListener: DialogAddCategory.AddCategoryListener?,
    val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The listener hears onCancel before the dialog is dismissed.
        if (addCategoryListener != null) {
            addCategoryListener.onCancel()
        }
        AnalyticsLogger.getInstance().logUserEvent("iap_main_show_stay_c")
        dialog?.dismiss()
    }
}
