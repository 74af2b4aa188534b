/*
 * Confirms a delete on tap: sets a shared flag, notifies the callback, logs an analytics event,
 * shows a short toast and closes the dialog.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.widget.AnalyticsLogger

/**
 * 关键方法：onClick、DeleteDialogConfirmListener(构造)、
 */
class DeleteDialogConfirmListener(
    internal val deleted: BooleanArray,
    internal val listener: DialogAddCategory.ActionCallback?,
    internal val activity: Activity,
    internal val messageId: Int,
    internal val dialog: CustomDialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The flag lives in a shared one-element array, so any code holding the same array can
        // read that the delete was confirmed.
        deleted[0] = true
        listener?.onConfirm()
        AnalyticsLogger.firebaseAnalytics.logUserEvent("edit_more_delete_OK")
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
        dialog?.let { if (it.isShowing) it.dismiss() }
    }
}
