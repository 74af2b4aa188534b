/*
 * Cancel handler for the add-category dialog: when the dialog exists and is showing, it logs a
 * cancel event, dismisses the dialog, then calls KeyboardUtils.setAdjustResize on the activity.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.view.View
import app.widget.AnalyticsLogger
import app.util3.KeyboardUtils

/**
 * 添加分类对话框：取消按钮点击监听器
 *
 * 处理取消按钮点击，记录事件、关闭对话框并调用 KeyboardUtils
 */
class CancelEditCategoryListener(
    val dialog: CustomDialog?,
    val activity: Activity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null or already hidden dialog makes the click do nothing, so repeated taps log the
        // event only once.
        if (dialog != null && dialog.isShowing) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_add_category_cancel")
            dialog.dismiss()
            KeyboardUtils.setAdjustResize(activity)
        }
    }
}
