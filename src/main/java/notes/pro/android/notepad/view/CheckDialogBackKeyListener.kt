/*
 * On the back key, dismisses the dialog and then calls the listener's doNothing; any key, back or
 * not, is reported as handled.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import app.ui.widgets.DeleteConfirmListener

/**
 * 关键方法：onKey、CheckDialogBackKeyListener(构造)、
 */
class CheckDialogBackKeyListener(
    internal val dialog: Dialog?,
    internal val listener: DeleteConfirmListener?
) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog?.dismiss()
            listener?.doNothing()
        }
        // Consuming every key stops the dialog's default back handling from also running.
        return true
    }
}
