/*
 * On a tap, closes the dialog and passes the current value of the shared integer reference to the
 * selection listener.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 关键方法：onClick、DialogAddCategory36(构造)、
 */
class DialogAddCategory36(
    internal val dialog: Dialog?,
    internal val listener: DialogAddCategory.SelectionListener?,
    internal val ref: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog?.dismiss()
        // The reference is read at click time, so it carries the last value written into it.
        listener?.onSelected(ref.element)
    }
}
