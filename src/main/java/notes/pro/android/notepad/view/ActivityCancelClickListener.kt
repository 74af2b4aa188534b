/*
 * Click handler for a category dialog's cancel button: it logs and dismisses the dialog only while
 * it is showing, and always calls KeyboardUtils.setAdjustResize on the activity.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.view.View

import app.util3.KeyboardUtils
import app.widget.AnalyticsLogger

class ActivityCancelClickListener(private val dialog: CustomDialog?, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_add_category_cancel")
            dialog.dismiss()
        }
        // Runs even when the dialog is null or already hidden.
        KeyboardUtils.setAdjustResize(activity)
    }
}
