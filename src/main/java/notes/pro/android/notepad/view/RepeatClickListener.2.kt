package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.App
import notes.pro.android.notepad.ui.fragments.DialogReminderRepeatFragment
import qnet.note.app.R

class RepeatClickListener(
    val activity: FragmentActivity,
    val ref: Ref.ObjectRef<SublimeRecurrencePicker.RecurrenceOption?>,
    val repeatView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_repeat")
        val repeatFragment = DialogReminderRepeatFragment(activity)
            .setSelectCallBack(object : DialogReminderRepeatFragment.SelectCallBack {
                override fun onRepeatSelected(recurrenceOption: SublimeRecurrencePicker.RecurrenceOption) {
                    // The chosen option is stored in ref before the label changes, so the caller
                    // reads the choice through ref.
                    ref.element = recurrenceOption
                    // Labels are read from the application's resources through App.app, not from
                    // the activity.
                    when (recurrenceOption) {
                        SublimeRecurrencePicker.RecurrenceOption.DAILY -> repeatView.text =
                            App.app.resources.getString(R.string.um)
                        SublimeRecurrencePicker.RecurrenceOption.WEEKLY -> repeatView.text =
                            App.app.resources.getString(R.string.un)
                        SublimeRecurrencePicker.RecurrenceOption.MONTHLY -> repeatView.text =
                            App.app.resources.getString(R.string.p_)
                        SublimeRecurrencePicker.RecurrenceOption.YEARLY -> repeatView.text =
                            App.app.resources.getString(R.string.a7j)
                        else -> App.app.resources.getString(R.string.ui)
                    }
                }
            })
        // Each click builds a new fragment with its own callback and shows it under this tag.
        repeatFragment.show(activity.supportFragmentManager, "DialogReminderRepeatFragment")
    }
}
