package notes.pro.android.notepad.view

import android.view.View
import app.ui.widgets.DeleteConfirmListener

/**
 * Cancel handler for a delete prompt shown in a CustomDialog; either reference may be null.
 */
class DeleteCancelCustomDialogClick(
    private val listener: DeleteConfirmListener?,
    private val dialog: CustomDialog?
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Tells the listener first, then closes the dialog; each null is skipped on its own.
        listener?.doNothing()
        dialog?.dismiss()
    }
}
