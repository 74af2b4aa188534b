package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

/**
 * Every click dismisses the dialog, when there is one.
 */
class DismissClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
