/*
 * On a tap, closes the dialog first, logs a custom-background analytics event, then calls
 * onBackgroundChanged with false on the listener.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger

/**
 * 关键方法：onClick、CustomBgClickListener(构造)、
 */
class CustomBgClickListener(
    internal val dialog: Dialog?,
    internal val listener: DialogAddCategory.BackgroundDialogListener?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog?.dismiss()
        AnalyticsLogger.firebaseAnalytics.logUserEvent("custom_bg_dialog_click")
        listener?.onBackgroundChanged(false)
    }
}
