/*
 * Logs a free-trial click and starts a billing connection tagged with a source string, then
 * dismisses the dialog and calls the listener's onCancel.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import billing.purchase.BillingManager
import android.app.Activity
import android.app.Dialog
import android.view.View

class FreeTrialClickListener(
    val activity: Activity,
    val dialog: Dialog?,
    val addCategoryListener: DialogAddCategory.AddCategoryListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsLogger.getInstance().logUserEvent("tool_pic_VIP_freeTrial_click")
        // A new BillingManager is built on each click, and this listener keeps no reference to it.
        val mBillingManager = BillingManager(activity)
        mBillingManager.connectWithSource(null, 0, 1, "try_dialog_free")
        if (dialog != null) {
            dialog.dismiss()
        }
        if (addCategoryListener != null) {
            addCategoryListener.onCancel()
        }
    }
}
