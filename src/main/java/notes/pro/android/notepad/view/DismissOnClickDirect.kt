package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

/**
 * Unlike the nullable variants, this one requires a dialog.
 */
class DismissOnClickDirect(private val dialog: Dialog) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
