/*
 * A click tries to save the typed title: empty text only shows the d8 message; other text goes to
 * the callback and the text view, closes the dialog if showing, may finish the exit, and shows the
 * af message.
 */
package notes.pro.android.notepad.view

import app.ui.widgets.PickerCallback
import app.util3.KeyboardUtils
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import qnet.note.app.R

class SaveCategoryClickListener(private val flags: BooleanArray, private val editText: EditText, private val activity: Activity, private val callback: PickerCallback?, private val textView: TextView?, private val dialog: CustomDialog?, private val finishOnSave: Boolean, private val exitListener: DialogAddCategory.CateListener?) : View.OnClickListener {

    override fun onClick(v: View) {
        // Set before the text check, so even an empty save attempt marks the flag.
        flags[0] = true
        val text = editText.text.toString()
        // TextUtils.isEmpty checks only length, so a title of spaces counts as non-empty and is
        // saved.
        val isEmpty = TextUtils.isEmpty(text)
        var msg = R.string.d8

        if (!isEmpty) {
            KeyboardUtils.setAdjustResize(activity)

            callback?.onTitleChanged(text)
            textView?.text = text

            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
            if (finishOnSave) {
                exitListener?.finishExit("")
            }
            msg = R.string.af
        }

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
