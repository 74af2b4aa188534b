package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(
    val dialog: Dialog?
) : DialogInterface.OnKeyListener {
    // Consumes every key event; only back dismisses the dialog.
    override fun onKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // There is no action check, so this runs for both the back key-down and key-up events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.dialog != null) {
                this.dialog.dismiss()
            }
        }
        // Returning true stops the dialog's own back handling, so closing it depends on the
        // dismiss above.
        return true
    }
}
