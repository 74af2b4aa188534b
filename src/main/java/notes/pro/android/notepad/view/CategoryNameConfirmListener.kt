/*
 * Confirm handler for a category-name dialog: it marks the shared flag and reads the typed name. A
 * non-empty name closes the dialog and goes to the callback; an empty name only shows a toast.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast

import qnet.note.app.R

internal class CategoryNameConfirmListener(
   private val flags: BooleanArray,
   private val text: EditText,
   private val dialog: CustomDialog?,
   private val callback: DialogAddCategory.CateListener,
   private val activity: Activity
) : View.OnClickListener {
   override fun onClick(view: View) {
      // The flag is set on every click, even when the name is rejected, so the array needs at
      // least one element.
      this.flags[0] = true
      val cateName = this.text.text.toString()
      if (!TextUtils.isEmpty(cateName as CharSequence)) {
         if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss()
         }
         this.callback.finishExit(cateName)
      } else {
         Toast.makeText(this.activity, R.string.d8, Toast.LENGTH_SHORT).show()
      }
   }
}
