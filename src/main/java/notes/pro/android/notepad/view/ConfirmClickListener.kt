/*
 * Confirm button handler: it acts only when the dialog exists and is showing, dismissing it and
 * then calling the listener's onConfirm, so a repeat click does nothing.
 */
package notes.pro.android.notepad.view

import android.view.View

import androidx.appcompat.app.AlertDialog

class ConfirmClickListener(private val dialog: AlertDialog?, private val listener: DialogAddCategory.ConfirmListener2) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            listener.onConfirm()
        }
    }
}
