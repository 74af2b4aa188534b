/*
 * Back dismisses the dialog that received the key, then confirms the listener; returning false
 * leaves every key, Back included, unconsumed for default handling.
 */
package notes.pro.android.notepad.view

import android.content.DialogInterface
import android.view.KeyEvent

class KeyDismissListener(private val listener: DialogAddCategory.ConfirmListener2) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            listener.onConfirm()
        }
        return false
    }
}
