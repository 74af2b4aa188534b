/*
 * Opens the reminder repeat picker on each click. When the user picks an option, the listener
 * stores it in the shared holder, passes it to the optional callback and shows a matching label in
 * the given text view. Because the holder is a Ref, any other code holding the same Ref sees the
 * new option after a pick.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker

import kotlin.jvm.internal.Ref

import app.widget.AnalyticsLogger

import notes.pro.android.notepad.App
import notes.pro.android.notepad.ui.fragments.DialogReminderRepeatFragment

import qnet.note.app.R

class RepeatClickListener(private val activity: FragmentActivity, private val recurrenceHolder: Ref.ObjectRef<SublimeRecurrencePicker.RecurrenceOption>, private val repeatView: TextView, private val onPicked: ((SublimeRecurrencePicker.RecurrenceOption) -> Unit)? = null) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_time_dialog_repeat")
        val repeatFragment = DialogReminderRepeatFragment(activity)
        repeatFragment.setSelectCallBack(object : DialogReminderRepeatFragment.SelectCallBack {
            override fun onRepeatSelected(recurrenceOption: SublimeRecurrencePicker.RecurrenceOption) {
                // Written before the callback runs, so the holder already holds the new option
                // when the callback reads it.
                recurrenceHolder.element = recurrenceOption
                onPicked?.invoke(recurrenceOption)
                // Codes 1 to 4 pick a repeat label; any other option shows the "does not repeat" label
                val frequencyCode = listOf(SublimeRecurrencePicker.RecurrenceOption.DAILY, SublimeRecurrencePicker.RecurrenceOption.WEEKLY, SublimeRecurrencePicker.RecurrenceOption.MONTHLY, SublimeRecurrencePicker.RecurrenceOption.YEARLY).indexOf(recurrenceOption) + 1
                // indexOf gives -1 for an option missing from the list, so the code becomes 0 and
                // falls to the else branch; WEEKLY is at index 1, which gives code 2 and the
                // R.string.un label.
                val text = when (frequencyCode) {
                    1 -> App.app.resources.getString(R.string.um)
                    3 -> App.app.resources.getString(R.string.p_)
                    2 -> App.app.resources.getString(R.string.un)
                    4 -> App.app.resources.getString(R.string.a7j)
                    else -> App.app.resources.getString(R.string.ui)
                }
                repeatView.text = text
            }
        })
        // Each click builds a new fragment with its own callback, and the tag names it in the
        // fragment manager.
        repeatFragment.show(activity.supportFragmentManager, "DialogReminderRepeatFragment")
    }
}
