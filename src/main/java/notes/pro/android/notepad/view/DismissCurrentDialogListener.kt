/*
 * Single shared instance that closes whatever DialogAddCategory.currentDialog holds at click time,
 * and does nothing when that is null.
 */
package notes.pro.android.notepad.view

import android.view.View

/**
 * 关闭当前对话框监听器
 */
object DismissCurrentDialogListener : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = DialogAddCategory.currentDialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
