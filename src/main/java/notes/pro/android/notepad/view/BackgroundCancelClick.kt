package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class BackgroundCancelClick(
    private val dialog: Dialog?,
    private val listener: DialogAddCategory.BackgroundDialogListener?
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // After dismissing, reports false to the listener, meaning the background was not changed.
        dialog?.dismiss()
        listener?.onBackgroundChanged(false)
    }
}
