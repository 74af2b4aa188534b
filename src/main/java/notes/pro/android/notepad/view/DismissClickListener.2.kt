package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class DismissClickListener(
    val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With a null dialog this click does nothing.
        dialog?.dismiss()
    }
}
