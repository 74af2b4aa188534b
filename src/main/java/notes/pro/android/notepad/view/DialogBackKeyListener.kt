/*
 * The back key dismisses the dialog given at construction and then calls onCancel. Every key
 * returns true, so no key event reaches the dialog's default handling.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 对话框返回键监听器
 */
class DialogBackKeyListener(
    val dialog: Dialog?,
    val callback: DialogAddCategory.AddCategoryListener?,
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog?.dismiss()
            callback?.onCancel()
        }
        return true
    }
}
