/*
 * Popup item handler that runs the supplied function on the layout's child at the stored index,
 * then closes the popup window.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

internal class PopupItemClickListener(private val index: Int, private val layout: LinearLayout,
    private val function: (View) -> Unit, private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View) {
        this.function.invoke(this.layout.getChildAt(this.index))
        this.window.dismiss()
    }
}
