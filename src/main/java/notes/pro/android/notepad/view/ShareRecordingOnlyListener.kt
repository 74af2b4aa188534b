/*
 * Click handler for the share dialog's recording-only button: it calls onShareRecordingOnly with
 * the note, dismisses the dialog, then logs a base event and at most one suffixed event. The
 * suffixed event is chosen from the two flags as they are at click time.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.models.Note

/**
 * 分享对话框：录音按钮点击监听器
 *
 * 处理录音按钮点击，触发回调并记录分析事件
 */
class ShareRecordingOnlyListener(
    val callback: DialogAddCategory.NoteActionListener?,
    val note: Note?,
    val dialog: Dialog?,
    val recordingFlag: Ref.BooleanRef,
    val textFlag: Ref.BooleanRef,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.onShareRecordingOnly(note)
        dialog?.dismiss()

        AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_recordingonly")
        // Both flags true adds the 1234 event, and recording false with text true adds 134. When
        // text is false, nothing more is logged.
        if (recordingFlag.element && textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_recordingonly1234")
        } else if (!recordingFlag.element && textFlag.element) {
            AnalyticsLogger.getOrCreate().logUserEvent("share_dialog_recordingonly134")
        }
    }
}
