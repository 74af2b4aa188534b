/*
 * On the back key, tells the add-category listener it was cancelled and then dismisses the dialog;
 * every key is consumed.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 关键方法：onKey、BottomDialogBackKeyListener(构造)、
 */
class BottomDialogBackKeyListener(
    internal val listener: DialogAddCategory.AddCategoryListener?,
    internal val dialog: Dialog?
) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Cancel is reported first, while the dialog is still showing.
            listener?.onCancel()
            dialog?.dismiss()
        }
        return true
    }
}
