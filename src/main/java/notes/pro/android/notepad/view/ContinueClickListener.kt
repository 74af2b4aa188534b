/*
 * Continue button handler: it acts only when the dialog exists and is showing, dismissing it,
 * calling the listener's onCancel and then logging an event.
 */
package notes.pro.android.notepad.view

import android.view.View

import androidx.appcompat.app.AlertDialog

import app.widget.AnalyticsLogger

class ContinueClickListener(private val dialog: AlertDialog?, private val listener: DialogAddCategory.ConfirmListener2) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            listener.onCancel()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("iap_school70_d_continue")
        }
    }
}
