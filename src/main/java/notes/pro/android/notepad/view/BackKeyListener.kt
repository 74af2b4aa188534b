package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * With a listener, Back dismisses the dialog, confirms and is left unconsumed; with a dialog only,
 * Back dismisses that dialog and is consumed.
 */
class BackKeyListener private constructor(
    private val listener: DialogAddCategory.ConfirmListener2?,
    private val dialog: Dialog?
) : DialogInterface.OnKeyListener {

    constructor(listener: DialogAddCategory.ConfirmListener2) : this(listener, null)

    constructor(dialog: Dialog?) : this(null, dialog)

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (listener == null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dialog?.dismiss()
            }
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            listener.onConfirm()
        }
        // Back is left unconsumed, so the dialog's own Back handling still runs.
        return false
    }
}
