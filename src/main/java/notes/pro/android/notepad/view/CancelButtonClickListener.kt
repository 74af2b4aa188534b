/*
 * A click dismisses the given dialog; with a null dialog it does nothing.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class CancelButtonClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
