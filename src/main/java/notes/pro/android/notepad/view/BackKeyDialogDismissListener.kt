/*
 * Dismisses the held dialog when the back key is pressed.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 关键方法：onKey、BackKeyDialogDismissListener(构造)、
 */
class BackKeyDialogDismissListener(
    internal val dialog: Dialog?
) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog?.dismiss()
        }
        // Returning true for every key code consumes all key events, so the dialog's own key
        // handling never runs.
        return true
    }
}
