/*
 * Adds the typed tag only when the field has text: it calls setAdjustResize, passes the text to
 * the listener, closes the dialog if it is showing and shows a toast; empty input shows a
 * different toast and does nothing else.
 */
package notes.pro.android.notepad.view

import app.util3.KeyboardUtils
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import qnet.note.app.R

class TagAddClickListener(
    val text: EditText,
    val activity: Activity,
    val tagListener: DialogAddCategory.TagListener?,
    val dialog: CustomDialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tag = text.text.toString()
        // Only zero length counts as empty, so text made only of spaces is still passed on as a
        // tag.
        if (!TextUtils.isEmpty(tag)) {
            KeyboardUtils.setAdjustResize(activity)
            tagListener?.tagAdded(tag)
            if (dialog != null) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            Toast.makeText(activity, R.string.an, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, R.string.a36, Toast.LENGTH_SHORT).show()
        }
    }
}
