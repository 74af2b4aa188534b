/*
 * Click handler that dismisses the dialog only when it exists and is currently showing.
 */
package notes.pro.android.notepad.view

import android.view.View

class DismissIfShowingListener(private val dialog: CustomDialog?) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
