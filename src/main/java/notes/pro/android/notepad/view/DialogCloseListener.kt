/*
 * Click handler that only dismisses the given dialog and does nothing when it is null.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

internal class DialogCloseListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.dialog?.dismiss()
    }
}
