/*
 * Shows a clock-style time picker in a dialog and reports the chosen hour and minute for a
 * reminder. A shared calendar field carries the time through the dialog. bindViews seeds it one
 * minute ahead, copies it into the picker and installs a listener that writes each change back.
 * The confirm button then reads hour and minute from that calendar, passes them to TimeCallback
 * and dismisses. The close icon's background follows the night-mode setting, and reflection hides
 * the picker's input-mode toggle.
 */
package notes.pro.android.notepad.ui.fragments

import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import app.resources.ResourceIds
import app.util3.ThemeHelper
import notes.pro.android.notepad.App
import qnet.note.app.R
import java.lang.reflect.Field
import java.util.Calendar

/**
 * Cancel and the close icon dismiss without calling the callback, so only the confirm button
 * delivers a time.
 */
class DialogReminderTimeClockFragment(context: FragmentActivity, private val timeCallback: TimeCallback) :
    BaseDialogFragment(context) {

    override fun initViews(view: View) {
        view.findViewById<TextView>(ResourceIds.tvCancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(ResourceIds.tvConfirm).setOnClickListener {
            // Reads the calendar, not the picker, so the result is the last value written by the
            // change listener, or the seeded time if the picker was never touched; HOUR_OF_DAY
            // yields 0–23 whatever the picker's 12/24-hour display.
            timeCallback.onTimeSet(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
            dismiss()
        }
        view.findViewById<ImageView>(ResourceIds.ivClose).setOnClickListener { dismiss() }

    }

    override fun getLayoutId(): Int = R.layout.dn

    override fun bindViews(view: View) {
        // Moves calendar one minute ahead before the picker is set from it, so confirming untouched
        // gives now plus one minute. Calendar is lenient, so 10:59 becomes 11:00 here.
        calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 1
        // hour and minute properties exist from API 23; older versions use
        // setCurrentHour/setCurrentMinute with the same 0–23 hour. Example: seeded at 23:59, the
        // lenient step gives 00:00 of the next day, so the picker shows 0 and 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.findViewById<TimePicker>(ResourceIds.timerPicker).hour=calendar[Calendar.HOUR_OF_DAY];
            view.findViewById<TimePicker>(ResourceIds.timerPicker).minute=calendar[Calendar.MINUTE];
        }else{
            view.findViewById<TimePicker>(ResourceIds.timerPicker).setCurrentHour(calendar[Calendar.HOUR_OF_DAY]);
            view.findViewById<TimePicker>(ResourceIds.timerPicker).setCurrentMinute(calendar[Calendar.MINUTE]);
        }

        // Only hour and minute are copied back, so the calendar's date stays as seeded.
        view.findViewById<TimePicker>(ResourceIds.timerPicker).setOnTimeChangedListener { view, hourOfDay, minute ->
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
        }

        // 1 = dark, 2 = follow system (33 = night UI mode), otherwise light
        if (App.userConfig.nightMode==1){
            view.findViewById<ImageView>(ResourceIds.ivClose).setBackgroundResource(R.drawable.jm)
        }else if(App.userConfig.nightMode==2) {
            if(ThemeHelper.getUiMode(App.app)==33){
                view.findViewById<ImageView>(ResourceIds.ivClose).setBackgroundResource(R.drawable.jm)
            }else{
                view.findViewById<ImageView>(ResourceIds.ivClose).setBackgroundResource(R.drawable.jl)
            }
        }else{
            view.findViewById<ImageView>(ResourceIds.ivClose).setBackgroundResource(R.drawable.jl)
        }
        // Hides the clock picker's input-mode toggle button through its internal delegate
        try{
            // Reads mDelegate from the TimePicker, then reads the TimePickerClockDelegate fields
            // from that delegate object. If the picker holds another delegate type or a field name
            // is absent, getDeclaredField, get or the cast throws, the catch below takes it and
            // the picker is left unchanged.
            val timePickerclass: Class<*> = view.findViewById<TimePicker>(ResourceIds.timerPicker).javaClass
            val timePickerclockclass: Class<*> = Class.forName("android.widget.TimePickerClockDelegate")
            val delegate: Field = timePickerclass.getDeclaredField("mDelegate")
            val mModeButton: Field = timePickerclockclass.getDeclaredField("mRadialTimePickerModeButton")
            val mHeader: Field = timePickerclockclass.getDeclaredField("mRadialTimePickerHeader")
            val mSeparatorView: Field = timePickerclockclass.getDeclaredField("mSeparatorView")
            val mHourView: Field = timePickerclockclass.getDeclaredField("mHourView")
            val mMinuteView: Field = timePickerclockclass.getDeclaredField("mMinuteView")
            val mAmLabel: Field = timePickerclockclass.getDeclaredField("mAmLabel")
            val mPmLabel: Field = timePickerclockclass.getDeclaredField("mPmLabel")
            delegate.setAccessible(true)
            mModeButton.setAccessible(true)
            mHeader.setAccessible(true)
            mSeparatorView.setAccessible(true)
            mHourView.setAccessible(true)
            mMinuteView.setAccessible(true)
            mAmLabel.setAccessible(true)
            mPmLabel.setAccessible(true)
            val mModeButtonObj: ImageButton = mModeButton.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as ImageButton
            val mHeaderObj: View = mHeader.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as View
            val mSeparatorViewObj: TextView = mSeparatorView.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as TextView
            val mHourViewObj: TextView = mHourView.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as TextView
            val mMinuteViewObj: TextView = mMinuteView.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as TextView
            val mAmLabelObj: RadioButton = mAmLabel.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as RadioButton
            val mPmLabelObj: RadioButton = mPmLabel.get(delegate.get(view.findViewById<TimePicker>(ResourceIds.timerPicker))) as RadioButton
            // GONE removes the toggle from layout as well as hiding it.
            mModeButtonObj.visibility = View.GONE;
        }catch ( e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Holds the current local time taken when the dialog object is constructed, not when it is
     * shown.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Receives hour as 0–23 and minute as 0–59.
     */
    interface TimeCallback {
        fun onTimeSet(hour: Int, minute: Int)
    }
}
