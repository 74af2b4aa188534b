/*
 * Click handler that dismisses its required, non-null dialog on every click.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

class DismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
