/*
 * Dismisses the held dialog on click; nothing happens when it is null.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class DismissButtonClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
