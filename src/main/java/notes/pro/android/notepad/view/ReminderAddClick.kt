package notes.pro.android.notepad.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.widget.AnalyticsLogger
import notepad.jishiben.riji.R
import notes.pro.android.notepad.models.Note

class ReminderAddClick(private val activity: FragmentActivity, private val note: Note) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Opens the alarm date dialog seeded with this note's recurrence rule, then logs the
        // click.
        DialogAddCategory.instance.showAlarmDateDialog(true, null, activity, note.recurrenceRule, R.string.aj, null)
        AnalyticsLogger.getOrCreate().logUserEvent("mul_reminder_dialog_add_click")
    }
}
