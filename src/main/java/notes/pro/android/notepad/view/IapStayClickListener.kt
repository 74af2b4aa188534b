/*
 * A click calls the listener's onCancel, logs a stay event, then dismisses the dialog; null
 * listener or dialog parts are skipped.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View

class IapStayClickListener(private val listener: DialogAddCategory.AddCategoryListener?, private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onCancel()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("iap_main_show_stay_c")
        dialog?.dismiss()
    }
}
