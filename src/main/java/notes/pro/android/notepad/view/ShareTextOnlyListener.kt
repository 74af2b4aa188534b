/*
 * Click handler for the share dialog's text-only button: it calls onShareTextOnly with the note,
 * dismisses the dialog, then logs the base event and exactly one suffixed event chosen from the
 * two flags.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.models.Note

/**
 * 分享对话框：文本按钮点击监听器
 *
 * 处理文本按钮点击，触发回调并记录分析事件
 */
class ShareTextOnlyListener(
    val callback: DialogAddCategory.NoteActionListener?,
    val note: Note?,
    val dialog: Dialog?,
    val imageFlag: Ref.BooleanRef,
    val textFlag: Ref.BooleanRef,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.onShareTextOnly(note)
        dialog?.dismiss()

        AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_textonly")
        // Every pair of flags is covered: image and text give 1234, image alone gives 124, text
        // alone gives 134, and neither gives 14.
        if (imageFlag.element && textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_textonly1234")
        } else if (imageFlag.element && !textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_textonly124")
        } else if (!imageFlag.element && textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_textonly134")
        } else if (!imageFlag.element && !textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_textonly14")
        }
    }
}
