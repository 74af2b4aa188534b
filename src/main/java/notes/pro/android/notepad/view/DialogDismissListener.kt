/*
 * Click handler that dismisses the custom dialog only when it exists and is currently showing.
 */
package notes.pro.android.notepad.view

import android.view.View

internal class DialogDismissListener(private val dialog: CustomDialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss()
        }
    }
}
