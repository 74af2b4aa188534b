/*
 * On a tap, calls the listener's confirmDelete and then dismisses the dialog; a null listener or
 * dialog is skipped.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.ui.widgets.DeleteConfirmListener

/**
 * 关键方法：onClick、CheckDialogConfirmListener(构造)、
 */
class CheckDialogConfirmListener(
    internal val listener: DeleteConfirmListener?,
    internal val dialog: Dialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.confirmDelete()
        dialog?.dismiss()
    }
}
