package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger

class IapLockClick(
    private val dialog: Dialog?,
    private val listener: DialogAddCategory.ConfirmListener,
    private val flag: Boolean
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Dismisses before notifying the listener; the flag only chooses which analytics event is
        // logged.
        dialog?.dismiss()
        listener.onNegative()
        if (flag) {
            AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_click_1")
        } else {
            AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_click_2")
        }
    }
}
