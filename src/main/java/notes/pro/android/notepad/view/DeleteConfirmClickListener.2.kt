package notes.pro.android.notepad.view

import app.ui.widgets.DeleteConfirmListener
import android.view.View

class DeleteConfirmClickListener(private val listener: DeleteConfirmListener?, private val dialog: CustomDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        // Deletion is confirmed first; the dialog closes either way.
        listener?.confirmDelete()
        dialog?.dismiss()
    }
}
