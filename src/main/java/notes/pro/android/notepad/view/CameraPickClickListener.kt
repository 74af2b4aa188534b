/*
 * On a tap, passes 0 to the picker callback's onIntervalChanged, logs a camera analytics event and
 * closes the dialog.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger
import app.ui.widgets.PickerCallback

/**
 * 关键方法：onClick、CameraPickClickListener(构造)、
 */
class CameraPickClickListener(
    internal val listener: PickerCallback?,
    internal val dialog: Dialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.onIntervalChanged(0)
        AnalyticsLogger.firebaseAnalytics.logUserEvent("edit_tool_pic_camera")
        // Dismissal comes last, after the callback and the log event.
        dialog?.dismiss()
    }
}
