/*
 * Key listener that, on the back key, dismisses the held dialog, calls the callback's onConfirm
 * and logs an event.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

import app.widget.AnalyticsLogger

class BackPressDismissListener(private val dialog: Dialog?, private val callback: DialogAddCategory.BackgroundDialogListener?) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The check ignores the event action, so it matches both the key-down and the key-up of
        // one press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog?.dismiss()
            this.callback?.onConfirm()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_pic_VIP_ubackpress")
        }
        // Returns true for every key, so no key reaches the dialog's own handling.
        return true
    }
}
