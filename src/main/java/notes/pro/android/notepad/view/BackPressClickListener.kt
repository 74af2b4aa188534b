/*
 * A click confirms the listener first, then dismisses the dialog, then logs a back-press event; a
 * null listener or dialog is just skipped.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View

class BackPressClickListener(private val listener: DialogAddCategory.BackgroundDialogListener?, private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onConfirm()
        dialog?.dismiss()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_pic_VIP_ubackpress")
    }
}
