/*
 * Tag click handler that copies the tapped tag's text into the edit box.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.EditText
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

/**
 * 标签选择监听器
 *
 * 点击标签后填充到编辑框，并将光标移到末尾
 */
class TagSelectListener(
    val editText: EditText,
    val tagList: Ref.ObjectRef<*>,
) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // tagList.element must be a List of CharSequence items and position must lie within it;
        // otherwise the cast or the index access throws.
        editText.setText((tagList.element as List<*>)[position] as CharSequence)
        // Selecting at the text's length puts the cursor after the last character.
        editText.setSelection(editText.text.toString().length)
        return false
    }
}
