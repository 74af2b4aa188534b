/*
 * Cancel button handler: it does nothing unless the dialog exists and is showing, and in that case
 * dismisses it and then calls the listener's onCancel.
 */
package notes.pro.android.notepad.view

import android.view.View

import androidx.appcompat.app.AlertDialog

class CancelClickListener(private val dialog: AlertDialog?, private val listener: DialogAddCategory.ConfirmListener2) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            listener.onCancel()
        }
    }
}
