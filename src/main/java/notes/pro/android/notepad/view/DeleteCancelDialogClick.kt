package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.ui.widgets.DeleteConfirmListener

/**
 * Cancel handler for a delete prompt in a plain Dialog; either reference may be null.
 */
class DeleteCancelDialogClick(
    private val listener: DeleteConfirmListener?,
    private val dialog: Dialog?
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Notifies the listener before dismissing; a null listener or dialog is skipped on its
        // own.
        listener?.doNothing()
        dialog?.dismiss()
    }
}
