/*
 * Confirm handler for a delete prompt: it calls confirmDelete before dismissing the dialog, and
 * either one may be null.
 */
package notes.pro.android.notepad.view

import android.view.View

import app.ui.widgets.DeleteConfirmListener

class DeleteConfirmClickListener(private val callback: DeleteConfirmListener?, private val dialog: CustomDialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback?.confirmDelete()
        dialog?.dismiss()
    }
}
