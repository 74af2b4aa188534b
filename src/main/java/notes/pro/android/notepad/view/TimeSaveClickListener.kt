/*
 * Save handler for the reminder time dialog. It logs an event, dismisses the dialog and broadcasts
 * the chosen time and repeat option. The broadcast announces an added reminder when isNewAlarm is
 * true, and otherwise an edit of an existing one.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.Intent
import android.view.View

import app.widget.AnalyticsLogger

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import kotlin.jvm.internal.Ref

import java.util.Calendar

import notes.pro.android.notepad.App

class TimeSaveClickListener(private val dialog: Dialog?, private val isNewAlarm: Boolean, private val startTimeHolder: Ref.ObjectRef<Calendar>, private val recurrenceHolder: Ref.ObjectRef<SublimeRecurrencePicker.RecurrenceOption>, private val oldAlarmTime: Long?) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_time_dialog_save")
        dialog?.dismiss()
        val intent = Intent()
        if (isNewAlarm) {
            intent.action = "notes.reminder.added"
            // The time is sent as a decimal string of milliseconds rather than a long, and !!
            // throws if no start time was set.
            intent.putExtra("alarm_time", startTimeHolder.element!!.timeInMillis.toString())
            // The enum goes in as a Serializable extra, so receivers must read it under the same
            // key.
            intent.putExtra("recurrence", recurrenceHolder.element)
        } else {
            intent.action = "notes.reminder.edited"
            intent.putExtra("alarm_time", startTimeHolder.element!!.timeInMillis.toString())
            intent.putExtra("recurrence", recurrenceHolder.element)
            // The old time is added only when it is known, so an edit intent may lack it.
            if (oldAlarmTime != null) {
                intent.putExtra("old_alarm_time", oldAlarmTime.toString())
            }
        }
        // The intent names no component or package, so it goes to every receiver registered for
        // the action.
        App.app.sendBroadcast(intent)
    }
}
