/*
 * Click handler that logs a promote event, dismisses the dialog and then runs the given action,
 * ignoring its result.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View

import app.widget.AnalyticsLogger

class PromoteClickListener(private val dialog: Dialog, private val action: Function0<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("draw_new_bg_promote_click")
        dialog.dismiss()
        action.invoke()
    }
}
