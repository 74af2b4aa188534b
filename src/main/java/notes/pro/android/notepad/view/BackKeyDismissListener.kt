/*
 * Back dismisses the dialog handed to the constructor, not the one passed to onKey, and a null one
 * is skipped; other keys change nothing.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyDismissListener(private val dialog: Dialog?) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog?.dismiss()
        }
        // Every key event is consumed
        return true
    }
}
