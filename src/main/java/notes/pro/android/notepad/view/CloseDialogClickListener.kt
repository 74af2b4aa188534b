/*
 * A click dismisses the held dialog; a null dialog makes the click a no-op.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class CloseDialogClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
