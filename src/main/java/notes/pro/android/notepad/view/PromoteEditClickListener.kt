/*
 * A click dismisses the dialog, passes the shared selection and the promote type to the callback,
 * then logs one analytics event chosen by the type. The selection is read from the Ref at click
 * time, so writes made to that Ref after construction are the ones sent.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class PromoteEditClickListener(private val dialog: Dialog?, private val callback: DialogAddCategory.ValueListener?, private val selection: Ref.IntRef, private val promoteType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog?.dismiss()
        callback?.onRangeChanged(selection.element, promoteType)
        // Only types 0 to 4 log; for example type 3 with selection 1 calls onRangeChanged(1, 3)
        // and logs the shopping event, while type 7 logs nothing.
        if (promoteType == 1) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_edit_student_click")
        } else if (promoteType == 0) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_edit_dark_click")
        } else if (promoteType == 2) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_edit_school_click")
        } else if (promoteType == 3) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_edit_shopping_click")
        } else if (promoteType == 4) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_edit_landscape_click")
        }
    }
}
