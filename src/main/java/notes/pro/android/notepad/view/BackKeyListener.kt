package notes.pro.android.notepad.view

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(private val listener: DialogAddCategory.ConfirmListener2) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            listener.onConfirm()
        }
        // Back is left unconsumed, so the dialog's own Back handling still runs.
        return false
    }
}
