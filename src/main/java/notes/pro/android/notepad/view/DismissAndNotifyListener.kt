/*
 * Click handler that dismisses the dialog before it calls onConfirm on the callback, skipping
 * whichever of the two is null.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

/**
 * 关闭对话框并通知确认监听器
 */
class DismissAndNotifyListener(
    val dialog: Dialog?,
    val callback: DialogAddCategory.AddCategoryListener?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog?.dismiss()
        callback?.onConfirm()
    }
}
