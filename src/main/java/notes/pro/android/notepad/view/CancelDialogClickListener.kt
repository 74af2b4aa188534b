/*
 * Each click dismisses the held dialog, or does nothing if it is null.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class CancelDialogClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
