/*
 * Save handler for the edit-time dialog: it logs the save, unregisters the reminder receiver,
 * closes the dialog, then sends the chosen time in milliseconds and the recurrence option to the
 * listener. The time and recurrence are read from shared references at click time, so later
 * changes to them are picked up.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.content.BroadcastReceiver
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import kotlin.jvm.internal.Ref

import java.util.Calendar

internal class SaveReminderClickListener(private val activity: FragmentActivity, private val receiverRef: Ref.ObjectRef<*>,
    private val dialog: Dialog?, private val listener: DialogAddCategory.ReminderListener?,
    private val calendarRef: Ref.ObjectRef<*>,
    private val recurrenceRef: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_save")
        // The receiver must still be registered on this activity; unregistering it a second time
        // throws.
        this.activity.unregisterReceiver(this.receiverRef.element as BroadcastReceiver)
        this.dialog?.dismiss()
        // The calendar reference must hold a Calendar for the cast to succeed, while the
        // recurrence option may be null.
        this.listener?.onRecurrenceSet((this.calendarRef.element as Calendar).timeInMillis,
            this.recurrenceRef.element as SublimeRecurrencePicker.RecurrenceOption?)
    }
}
