/*
 * Cancel handler for a delete prompt: it tells the callback to do nothing, then dismisses the
 * dialog, and either one may be null.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

import app.ui.widgets.DeleteConfirmListener

class DeleteCancelClickListener(private val callback: DeleteConfirmListener?, private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback?.doNothing()
        dialog?.dismiss()
    }
}
