package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.view.View

/**
 * flags needs at least one element; flags[0] is set true before onConfirm runs.
 */
class ShareAppClickListener(private val flags: BooleanArray, private val listener: DialogAddCategory.ActionCallback?, private val customDialog: CustomDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("sidebar_shareapp_click_ok")
        flags[0] = true
        listener?.onConfirm()
        if (customDialog?.isShowing == true) {
            customDialog.dismiss()
        }
    }
}
