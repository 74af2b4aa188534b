/*
 * Click handler that dismisses its dialog only when the dialog exists and is showing; otherwise
 * the click does nothing.
 */
package notes.pro.android.notepad.view

import android.view.View

/**
 * 关闭对话框点击监听器
 *
 * 仅当对话框正在显示时才关闭
 */
class DismissShowingListener(
    val dialog: CustomDialog?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
        }
    }
}
