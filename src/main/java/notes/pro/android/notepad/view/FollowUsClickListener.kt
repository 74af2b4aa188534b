/*
 * Click handler that logs a follow-us event, dismisses the dialog and then calls
 * PicPickerLauncher.launch with the stored context, in that order.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.Context
import android.view.View

import app.widget.AnalyticsLogger

import app.core.common.feature.notes.wave.PicPickerLauncher

class FollowUsClickListener(private val dialog: Dialog, private val context: Context) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("time_followus_click")
        dialog.dismiss()
        PicPickerLauncher.launch(context)
    }
}
