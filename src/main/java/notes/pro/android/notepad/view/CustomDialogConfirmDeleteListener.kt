/*
 * On a tap, calls the listener's confirmDelete before dismissing the CustomDialog, so the delete
 * runs while the dialog still shows.
 */
package notes.pro.android.notepad.view

import android.view.View
import app.ui.widgets.DeleteConfirmListener

/**
 * 关键方法：onClick、CustomDialogConfirmDeleteListener(构造)、
 */
class CustomDialogConfirmDeleteListener(
    internal val listener: DeleteConfirmListener?,
    internal val dialog: CustomDialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.confirmDelete()
        dialog?.dismiss()
    }
}
