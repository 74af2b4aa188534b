/*
 * Confirm handler for editing a tag: it marks the shared flag, then, only for non-empty text,
 * dismisses a showing dialog and passes the old tagName and the new text to tagEdited.
 */
package notes.pro.android.notepad.view

import android.text.TextUtils
import android.view.View
import android.widget.EditText

/**
 * 标签确认监听器
 */
class TagConfirmListener(
    val confirmedFlag: BooleanArray,
    val editText: EditText,
    val dialog: CustomDialog?,
    val callback: DialogAddCategory.TagListener,
    val tagName: String,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Set even when the text is empty, so the array's owner sees the tap whatever the outcome.
        confirmedFlag[0] = true
        val result = editText.text.toString()
        if (!TextUtils.isEmpty(result)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
            callback.tagEdited(tagName, result)
        }
    }
}
