/*
 * On a tap, sets the two layouts' background drawables and stores 3 in the shared integer
 * reference.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref
import qnet.note.app.R

/**
 * 关键方法：onClick、DialogAddCategory41(构造)、
 */
class DialogAddCategory41(
    internal val firstLayout: RelativeLayout?,
    internal val secondLayout: RelativeLayout?,
    internal val ref: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(view: View?) {
        firstLayout?.setBackgroundResource(R.drawable.e9)
        secondLayout?.setBackgroundResource(R.drawable.e7)
        // 3 goes with this background pair; DialogAddCategory40 stores 1 with the reverse pair, so
        // the reference tells which was tapped last.
        ref.element = 3
    }
}
