package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

/**
 * The dialog is non-null, so every click dismisses it.
 */
class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
