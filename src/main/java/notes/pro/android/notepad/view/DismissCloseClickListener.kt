/*
 * On click the held dialog is dismissed; a null dialog leaves nothing to do.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class DismissCloseClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
