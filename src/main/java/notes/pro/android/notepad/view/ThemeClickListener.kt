/*
 * Reports the theme index held in ref to the listener, and only while the dialog is showing does
 * it log that theme's label and close the dialog.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.os.Bundle
import android.view.View
import kotlin.jvm.internal.Ref

class ThemeClickListener(
    val categorySelectListener: DialogAddCategory.CategorySelectListener?,
    val ref: Ref.IntRef,
    val dialog: CustomDialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        categorySelectListener?.onCategorySelected(ref.element)
        if (dialog != null && dialog.isShowing) {
            val bundle = Bundle()
            var type = ""
            // Indexes 0, 1 and 2 each map to a label; any other value, such as 3, leaves type
            // empty in the logged bundle.
            when (ref.element) {
                0 -> type = "Light"
                1 -> type = "Dark"
                2 -> type = "System default"
            }
            bundle.putString("type_theme", type)
            AnalyticsLogger.getInstance().logEventAndNewUser("theme_dialog_click", bundle)
            dialog.dismiss()
        }
    }
}
