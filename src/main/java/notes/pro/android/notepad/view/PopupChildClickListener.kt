/*
 * On a tap, hands the layout's child at the stored index to the callback, then dismisses the popup
 * window.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * 关键方法：onClick、PopupChildClickListener(构造)、
 */
class PopupChildClickListener(
    internal val index: Int,
    internal val layout: LinearLayout,
    internal val callback: (View) -> Unit,
    internal val popupWindow: PopupWindow
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The child is looked up at click time, not when the listener is built.
        callback(layout.getChildAt(index))
        popupWindow.dismiss()
    }
}
