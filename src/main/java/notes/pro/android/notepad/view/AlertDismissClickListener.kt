/*
 * Closes the AlertDialog on click and then calls the confirm callback; it does neither when the
 * dialog is null or already hidden.
 */
package notes.pro.android.notepad.view

import android.view.View
import androidx.appcompat.app.AlertDialog

class AlertDismissClickListener(
    val dialog: AlertDialog?,
    val confirmListener: DialogAddCategory.ConfirmListener2
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            confirmListener.onConfirm()
        }
    }
}
