/*
 * Cancel click handler: calls the callback's doNothing, then dismisses the dialog, skipping either
 * one that is null.
 */
package notes.pro.android.notepad.view

import android.view.View
import app.ui.widgets.DeleteConfirmListener

/**
 * 对话框取消监听器
 */
class CancelDialogListener(
    val callback: DeleteConfirmListener?,
    val dialog: CustomDialog?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.doNothing()
        dialog?.dismiss()
    }
}
