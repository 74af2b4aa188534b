/*
 * Click handler that dismisses the given dialog, or does nothing when it is null.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class CloseOnClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog?.dismiss()
    }
}
