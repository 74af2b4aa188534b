/*
 * Key listener that dismisses the held dialog on the back key, and returns true for every key so
 * that no key reaches the dialog's own handling.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class DismissBackListener(private val dialog: Dialog?) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog?.dismiss()
        }
        return true
    }
}
