package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.ui.widgets.DeleteConfirmListener

class DeleteConfirmClick(
    private val listener: DeleteConfirmListener?,
    private val dialog: Dialog?
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Delete is confirmed before dismissing, and still runs when the dialog is null.
        listener?.confirmDelete()
        dialog?.dismiss()
    }
}
