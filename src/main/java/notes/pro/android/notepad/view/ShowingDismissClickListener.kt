package notes.pro.android.notepad.view

import android.view.View

/**
 * Dismisses only a non-null dialog that is showing; otherwise the click does nothing.
 */
class ShowingDismissClickListener(private val dialog: CustomDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        if (dialog?.isShowing == true) {
            dialog.dismiss()
        }
    }
}
