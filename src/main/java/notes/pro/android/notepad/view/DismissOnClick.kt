package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

/**
 * Dismisses on any click; a null dialog makes this a no-op.
 */
class DismissOnClick(private val dialog: Dialog?) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        dialog?.dismiss()
    }
}
