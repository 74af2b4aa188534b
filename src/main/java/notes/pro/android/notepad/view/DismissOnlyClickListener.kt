/*
 * On a tap, just dismisses the non-null dialog it holds, with no callback or logging.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

/**
 * 关键方法：onClick、DismissOnlyClickListener(构造)、
 */
class DismissOnlyClickListener(
    internal val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
