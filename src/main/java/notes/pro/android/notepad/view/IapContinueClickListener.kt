/*
 * Handles a continue button by dismissing the dialog and then calling onConfirm, logging the event
 * only after both, and skipping whichever of dialog or listener is null.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View

class IapContinueClickListener(
    val dialog: Dialog?,
    val addCategoryListener: DialogAddCategory.AddCategoryListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog != null) {
            dialog.dismiss()
        }
        if (addCategoryListener != null) {
            addCategoryListener.onConfirm()
        }
        AnalyticsLogger.getInstance().logUserEvent("iap_school90_d_continue")
    }
}
