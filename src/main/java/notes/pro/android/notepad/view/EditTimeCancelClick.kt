package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger

class EditTimeCancelClick(private val dialog: Dialog?) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Logs before dismissing; a null dialog still gets logged.
        AnalyticsLogger.getOrCreate().logUserEvent("edit_time_dialog_cancel")
        dialog?.dismiss()
    }
}
