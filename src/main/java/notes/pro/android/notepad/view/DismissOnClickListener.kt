/*
 * Click handler that dismisses the dialog if one was given, and otherwise does nothing.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class DismissOnClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog?.dismiss()
    }
}
