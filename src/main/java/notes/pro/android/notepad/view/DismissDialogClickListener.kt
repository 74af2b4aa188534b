/*
 * Each click dismisses the held dialog, and does nothing if there is none.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
