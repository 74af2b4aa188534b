/*
 * Handles actions from the alarm list. A delete removes the alarm, passes the remaining alarms to
 * the listener as one comma-joined string with a non-repeating option, and shows a toast. A click
 * reopens the date dialog for that alarm.
 */
package notes.pro.android.notepad.view

import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import notes.pro.android.notepad.App
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.ui.adapters.AlarmAdapter

import qnet.note.app.R

class AlarmActionHandler(private val alarms: MutableList<String>, private val listener: DialogAddCategory.CategoryPickListener?, private val activity: FragmentActivity, private val note: Note) : AlarmAdapter.OnAlarmActionListener {
    override fun onAlarmDelete(alarm: String) {
        // remove drops only the first equal entry, so a duplicate alarm string stays in the list.
        alarms.remove(alarm)
        val builder = StringBuilder()
        builder.append("")
        // Rebuild the comma-separated list of the remaining alarms
        for (name2 in alarms) {
            // Empty entries are skipped so no stray commas appear; for example, a remaining list
            // of "100", "" and "200" gives "100,200".
            if (!TextUtils.isEmpty(name2)) {
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(name2)
            }
        }
        listener?.onCategoryPicked(builder.toString(), SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT)
        Toast.makeText(App.app, R.string.h2, Toast.LENGTH_SHORT).show()
    }

    override fun onAlarmClick(oldAlarm: String) {
        // toLong throws NumberFormatException if the alarm string is not a plain number.
        DialogAddCategory.showAlarmDateDialog(false, oldAlarm.toLong(), activity, note.recurrenceRule, R.string.id, null)
    }
}
