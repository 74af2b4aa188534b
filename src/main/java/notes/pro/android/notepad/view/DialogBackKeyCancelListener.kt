/*
 * Key listener for a dialog: the back key dismisses the dialog stored at construction, not the one
 * passed in, and then calls the callback's onCancel.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 对话框返回键取消监听器
 */
class DialogBackKeyCancelListener(
    val dialog: Dialog?,
    val callback: DialogAddCategory.AddCategoryListener?,
) : DialogInterface.OnKeyListener {

    /**
     * 处理返回键事件
     *
     * @return true 表示已消耗事件
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog?.dismiss()
            callback?.onCancel()
        }
        // Returns true for every key code, so the dialog consumes all key events, not only back.
        return true
    }
}
