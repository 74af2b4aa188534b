/*
 * Click handler for the share dialog's save-as-picture button: it calls onSaveAsPicture with the
 * note, dismisses the dialog, then logs the base event and exactly one suffixed event. The
 * suffixed event is chosen from the two flags as they are at click time.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.models.Note

/**
 * 分享对话框：另存为图片按钮点击监听器
 *
 * 处理另存为图片按钮点击，触发回调并记录分析事件
 */
class ShareSaveAsPicListener(
    val callback: DialogAddCategory.NoteActionListener?,
    val note: Note?,
    val dialog: Dialog?,
    val imageFlag: Ref.BooleanRef,
    val textFlag: Ref.BooleanRef,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.onSaveAsPicture(note)
        dialog?.dismiss()

        AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_save_as_pic")
        // The four branches cover every pair of flags: image and text give 1234, image only gives
        // 124, text only gives 134, and neither gives 14.
        if (imageFlag.element && textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_save_as_pic1234")
        } else if (imageFlag.element && !textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_save_as_pic124")
        } else if (!imageFlag.element && textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_save_as_pic134")
        } else if (!imageFlag.element && !textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_save_as_pic14")
        }
    }
}
