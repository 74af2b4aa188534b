/*
 * Cancel handler that tells the optional listener about the cancel before dismissing the dialog; a
 * null listener or dialog is skipped.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

internal class CancelCategoryListener(private val listener: DialogAddCategory.AddCategoryListener?,
    private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.listener?.onCancel()
        this.dialog?.dismiss()
    }
}
