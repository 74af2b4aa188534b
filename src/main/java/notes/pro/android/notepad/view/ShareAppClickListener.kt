package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.view.View

/**
 * The share-app dialog's button. Built with a ShareListener it closes the dialog and reports true;
 * built with an ActionCallback it sets flags[0] (flags needs at least one element) before onConfirm
 * runs, then closes the custom dialog.
 */
class ShareAppClickListener private constructor(
    private val dialog: Dialog?,
    private val listener: DialogAddCategory.ShareListener?,
    private val flags: BooleanArray?,
    private val callback: DialogAddCategory.ActionCallback?
) : View.OnClickListener {

    constructor(dialog: Dialog?, listener: DialogAddCategory.ShareListener?) : this(dialog, listener, null, null)

    constructor(flags: BooleanArray, listener: DialogAddCategory.ActionCallback?, customDialog: CustomDialog?) :
        this(customDialog, null, flags, listener)

    override fun onClick(view: View) {
        if (flags != null) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("sidebar_shareapp_click_ok")
            flags[0] = true
            callback?.onConfirm()
            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
            return
        }
        this.dialog?.dismiss()
        // Always reports true. The dialog is closed before the listener runs.
        this.listener?.onShareResult(true)
        AnalyticsLogger.getInstance().logUserEvent("time_shareapp_click")
    }
}
