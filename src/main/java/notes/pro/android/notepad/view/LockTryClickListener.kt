/*
 * Try button handler for the lock dialog: it closes the dialog, reports a positive choice to the
 * listener, and logs the try event only when locked is false.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.view.View

internal class LockTryClickListener(private val dialog: Dialog?,
    private val listener: DialogAddCategory.ConfirmListener, private val locked: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        this.dialog?.dismiss()
        this.listener.onPositive()
        if (!locked) {
            AnalyticsLogger.getInstance().logUserEvent("iap_lock_try")
        }
    }
}
