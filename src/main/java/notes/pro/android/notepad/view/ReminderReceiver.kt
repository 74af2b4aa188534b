/*
 * Handles reminder broadcasts and keeps a shared list of alarm times up to date. An added time
 * goes to the front of the list, and an edited time replaces the first matching entry. After
 * either change it refreshes the adapter held in the shared reference, if one is set. It then
 * joins the non-empty times with commas and passes them, with the broadcast's recurrence option,
 * to the callback before showing a toast.
 */
package notes.pro.android.notepad.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import kotlin.jvm.internal.Ref

import notepad.jishiben.riji.R

import notes.pro.android.notepad.App
import notes.pro.android.notepad.ui.adapters.AlarmAdapter

internal class ReminderReceiver(
    private var alarmTimes: MutableList<String>,
    private var adapterRef: Ref.ObjectRef<*>,
    private var callback: DialogAddCategory.CategoryPickListener?
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The constant is on the left of each comparison, so a broadcast with a null action
        // matches neither branch and is ignored.
        if ("notes.reminder.added" == intent.action) {
            val alarmTime = intent.getStringExtra("alarm_time")
            // An added broadcast with a missing or empty time is dropped before the list or the
            // adapter changes.
            if (TextUtils.isEmpty(alarmTime)) {
                return
            }
            (this.alarmTimes).add(0, alarmTime!!)
            // The reference is read on every broadcast, so an adapter set after this receiver was
            // built is still refreshed.
            val adapter = this.adapterRef.element as AlarmAdapter?
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
            // Join the non-empty alarm times with commas
            val alarmTimeArray = StringBuilder("")
            // Example: ["10:00", "09:00"] becomes "10:00,09:00". A comma separates each appended
            // time from the one before it.
            val timeIterator: Iterator<*> = this.alarmTimes.iterator()
            while (timeIterator.hasNext()) {
                val time = timeIterator.next() as String?
                if (!TextUtils.isEmpty(time)) {
                    if (alarmTimeArray.isNotEmpty()) {
                        alarmTimeArray.append(",")
                    }
                    alarmTimeArray.append(time)
                }
            }
            // Both actions need a recurrence extra: the cast is to a non-null type, so a missing
            // extra throws after the list has already changed.
            val recurrenceOption =
                intent.getSerializableExtra("recurrence") as SublimeRecurrencePicker.RecurrenceOption
            this.callback?.onCategoryPicked(alarmTimeArray.toString(), recurrenceOption)
            Toast.makeText(App.instance2, R.string.wj, Toast.LENGTH_SHORT).show()
        } else if ("notes.reminder.edited" == intent.action) {
            val oldAlarmTime = intent.getStringExtra("old_alarm_time")
            val newAlarmTime = intent.getStringExtra("alarm_time")
            // Nothing happens when either the old or the new time is missing or empty.
            if (!TextUtils.isEmpty(oldAlarmTime) && !TextUtils.isEmpty(newAlarmTime)) {
                // indexOf compares with equals and returns the first match, or -1 when the old
                // time is absent, which ends handling with no change. Example: with the list
                // ["10:00", "09:00"] and an old time of "09:00", the index is 1 and that entry
                // becomes the new time.
                val index: Int = this.alarmTimes.indexOf(oldAlarmTime)
                if (index !in 0..(this.alarmTimes.size - 1)) {
                    return
                }
                this.alarmTimes[index] = newAlarmTime!!
                val adapter = this.adapterRef.element as AlarmAdapter?
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
                // Join the non-empty alarm times with commas
                val alarmTimeArray = StringBuilder("")
                val timeIterator: Iterator<*> = this.alarmTimes.iterator()
                while (timeIterator.hasNext()) {
                    val time = timeIterator.next() as String?
                    if (!TextUtils.isEmpty(time)) {
                        if (alarmTimeArray.isNotEmpty()) {
                            alarmTimeArray.append(",")
                        }
                        alarmTimeArray.append(time)
                    }
                }
                val recurrenceOption =
                    intent.getSerializableExtra("recurrence") as SublimeRecurrencePicker.RecurrenceOption
                this.callback?.onCategoryPicked(alarmTimeArray.toString(), recurrenceOption)
                Toast.makeText(App.instance2, qnet.note.app.R.string.i7, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
