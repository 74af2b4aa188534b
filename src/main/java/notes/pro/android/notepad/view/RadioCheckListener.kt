/*
 * Each check change writes a number for the checked radio button into the shared IntRef, so any
 * holder of that same Ref sees it.
 */
package notes.pro.android.notepad.view

import android.widget.RadioGroup
import kotlin.jvm.internal.Ref
import notepad.jishiben.riji.R

class RadioCheckListener(private val selection: Ref.IntRef) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Other ids leave the selection unchanged
        when (checkedId) {
            // For example, checking R.id.a6z stores 1.
            R.id.a59 -> selection.element = 0
            R.id.a6z -> selection.element = 1
            R.id.o -> selection.element = 2
        }
    }
}
