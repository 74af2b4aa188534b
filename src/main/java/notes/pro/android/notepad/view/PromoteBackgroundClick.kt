package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.Context
import android.view.View
import app.widget.AnalyticsLogger
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.ui.activities.MainActivity

/**
 * The context must be a MainActivity; a null or other context throws at the cast after dismissing.
 */
class PromoteBackgroundClick(private val dialog: Dialog?, private val context: Context?) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        dialog?.dismiss()
        (context as MainActivity).openEditor(Note(), false, -1, "new_release")
        AnalyticsLogger.getOrCreate().logUserEvent("promote_background_click")
    }
}
