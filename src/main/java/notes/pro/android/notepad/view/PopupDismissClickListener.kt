/*
 * A click dismisses the popup; any exception dismiss throws is caught and dropped, so the click
 * then has no effect.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.PopupWindow

class PopupDismissClickListener(private val popup: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            popup.dismiss()
        } catch (e: Exception) {
        }
    }
}
