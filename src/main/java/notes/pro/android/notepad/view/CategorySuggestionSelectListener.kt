package notes.pro.android.notepad.view

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

class CategorySuggestionSelectListener(private val editText: EditText?, private val listRef: Ref.ObjectRef<out List<String>>) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View, position: Int, flowLayout: FlowLayout): Boolean {
        // The position is read from listRef's current list; an index out of range throws.
        editText?.setText(listRef.element[position])
        // With a null editText, isEmpty sees null and the cursor is left alone.
        if (!TextUtils.isEmpty(editText?.text?.toString())) {
            // Move the cursor to the end of the chosen tag
            editText?.setSelection(editText.text.toString().length)
        }
        return false
    }
}
