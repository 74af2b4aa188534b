package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import app.util3.DrawableLoader
import app.util3.TimeUtils
import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener
import java.util.Calendar
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.utils.ScreenUtils

/**
 * Builds and shows the app's modal dialogs. No dialog closes on an outside touch. Each one handles
 * Back through its key listener, which returns false so the dialog's default Back handling still
 * runs.
 */
object DialogAddCategory {
    interface ShareListener {
        fun onShareResult(isFreeShare: Boolean)
    }

    interface ConfirmListener {
        fun onPositive()
        fun onNegative()
    }

    interface ReminderListener {
        fun onCancel()
        /**
         * recurrenceRule receives the chosen reminder time in epoch millis from
         * showReminderDialog, not a rule string.
         */
        fun onRecurrenceSet(recurrenceRule: Long, recurrenceOption: RecurrenceOption?)
    }

    interface AddCategoryListener {
        fun onConfirm()
        fun onCancel()
    }

    fun showShareDialog(context: Context, shareListener: ShareListener): Dialog {
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val inflater = LayoutInflater.from(context)
        var params: WindowManager.LayoutParams? = null
        val group: ViewGroup = inflater.inflate(qnet.note.app.R.layout.dg, null) as ConstraintLayout
        // The only path that reports a result, and it always passes true. Closing by the other
        // button or by Back reports nothing.
        group.findViewById<View>(qnet.note.app.R.id.a15).setOnClickListener {
            dialog.dismiss()
            shareListener.onShareResult(true)
        }
        group.findViewById<View>(qnet.note.app.R.id.a1_).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
            }
            false
        }
        dialog.setContentView(group)
        val window = dialog.window
        if (window != null) {
            params = window.attributes
        }
        if (params != null) {
            params.width = ScreenUtils.dpToPx(280)
        }
        if (params != null) {
            params.alpha = 1.0f
        }
        window?.setBackgroundDrawableResource(qnet.note.app.R.drawable.su)
        window?.setAttributes(params)
        window?.setDimAmount(0.4f)
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
        } catch (e: Exception) {
        }
        // The dialog is returned even if show() threw, so callers may hold one that never
        // appeared.
        return dialog
    }

    fun showLockingDialog(context: Context, onLockingInterface: ConfirmListener): Dialog {
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val inflater = LayoutInflater.from(context)
        var params: WindowManager.LayoutParams? = null
        val group: ViewGroup = inflater.inflate(qnet.note.app.R.layout.d3, null) as ConstraintLayout
        group.findViewById<ImageView>(qnet.note.app.R.id.a8k).setBackgroundResource(0)
        // Unlike the negative button, this does not dismiss. The caller closes the dialog through
        // the returned reference.
        group.findViewById<View>(qnet.note.app.R.id.a15).setOnClickListener {
            onLockingInterface.onPositive()
        }
        group.findViewById<View>(qnet.note.app.R.id.a1_).setOnClickListener {
            dialog.dismiss()
            onLockingInterface.onNegative()
        }
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                onLockingInterface.onNegative()
            }
            false
        }
        dialog.setContentView(group)
        val window = dialog.window
        if (window != null) {
            params = window.attributes
        }
        if (params != null) {
            params.width = ScreenUtils.dpToPx(280)
        }
        if (params != null) {
            params.alpha = 1.0f
        }
        window?.setAttributes(params)
        window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        // Not wrapped in try, so a failing show() reaches the caller and the event below is not
        // logged.
        dialog.show()
        AnalyticsLogger.getInstance().logUserEvent("photo_edit_dialog_show")
        return dialog
    }

    fun showTipDialog(
        context: Context,
        title: String,
        subtitle: String,
        flag: Boolean,
        addCategoryListener: AddCategoryListener?
    ) {
        val dialog = Dialog(context, R.style.fc)
        var window: Window?
        val view = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.ky, null)
        view?.findViewById<TextView>(qnet.note.app.R.id.amd)?.text = title
        view?.findViewById<TextView>(qnet.note.app.R.id.am_)?.text = subtitle
        view?.findViewById<View>(qnet.note.app.R.id.s9)?.setOnClickListener {
            dialog.dismiss()
            addCategoryListener?.onConfirm()
        }

        view?.findViewById<View>(qnet.note.app.R.id.gw)?.setOnClickListener {
            // onCancel runs before dismiss here, while confirm dismisses first.
            addCategoryListener?.onCancel()
            dialog.dismiss()
        }

        if (flag) {
            view?.findViewById<ImageView>(qnet.note.app.R.id.v5)?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    qnet.note.app.R.drawable.acn, null
                )
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                addCategoryListener?.onCancel()
                dialog.dismiss()
            }
            false
        }
        window = dialog.window
        if (window != null) {
            // -2 is WRAP_CONTENT, so only the width is fixed, from a dimension resource.
            window.setLayout(App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.m_), -2)
        }
        try {
            dialog.show()
            // Logged only when show() returns normally.
            AnalyticsLogger.getInstance().logUserEvent("iap_main_show_stay_s")
        } catch (e: Exception) {
        }
    }

    fun showPromoDialog(
        context: Activity,
        message: Int,
        title: Int
    ): Dialog {
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val promoLayout: View? = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.gm, null) as View
        val dialogPromoTitle: ImageView?
        val dialogPromoMessage: TextView? = promoLayout?.findViewById(qnet.note.app.R.id.a2m)
        val actionButton: TextView? = promoLayout?.findViewById(qnet.note.app.R.id.bo)
        var dialogPromoActionIcon: ImageView?
        var promoToolsButton: View?
        val promoIapTip: TextView? = promoLayout?.findViewById(qnet.note.app.R.id.akp)
        promoToolsButton = promoLayout?.findViewById<View>(qnet.note.app.R.id.ap)
        dialogPromoActionIcon = promoLayout?.findViewById<ImageView>(qnet.note.app.R.id.gw)
        dialogPromoActionIcon?.setOnClickListener {
            dialog.dismiss()
        }
        if (promoToolsButton != null) {
            promoToolsButton.visibility = View.VISIBLE
        }
        dialogPromoTitle = promoLayout?.findViewById<ImageView>(qnet.note.app.R.id.adv)
        // message is used as an image resource for the title image, and title as the text resource
        // below it.
        dialogPromoTitle?.setImageResource(message)
        dialogPromoMessage?.setText(title)
        if (promoIapTip != null) {
            // If userConfig is null, the number is rendered as the text "null".
            promoIapTip.text =
                App.app.resources.getString(
                    qnet.note.app.R.string.om,
                    App.userConfig?.seriesNotesNum.toString()
                )
        }
        actionButton?.setOnClickListener {
            // These views are hidden before toolsVIP receives them and the layout.
            promoToolsButton?.visibility = View.GONE
            dialogPromoActionIcon?.visibility = View.GONE
            promoIapTip?.visibility = View.GONE
            toolsVIP(
                context,
                promoToolsButton,
                dialogPromoActionIcon,
                promoIapTip,
                promoLayout,
                dialog
            )
        }
        dialog.setContentView(promoLayout)
        val dialogWindow = dialog.window
        val lp = dialogWindow?.attributes
        if (lp != null) {
            // The dialog is 60dp narrower than the screen. For example, a 1080px-wide screen at
            // density 3 gives 1080 - 180 = 900px.
            lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        dialogWindow?.setAttributes(lp)
        dialogWindow?.setDimAmount(0.7f)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
            }
            false
        }
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
        } catch (e: Exception) {
        }
        return dialog
    }

    fun showReminderDialog(
        hasAlarm: Boolean,
        noteTemp: Note,
        context: FragmentActivity,
        prevReminderRecurrenceRule: String?,
        num: Int,
        listener: ReminderListener?
    ) {
        val builder: Dialog
        val v: View
        val sublimePickerFragment: CalendarView
        val textViewDate: TextView
        val textViewRepeat: TextView
        val textViewTime: TextView
        val textAlarm: TextView
        val textViewTimePrefix: View
        val textView: View

        val btnCancel: View
        var alarmFileNameReceiver: BroadcastReceiver?

        val mCalendar: Calendar
        val endTime: Long
        var recurrencePickerMillis: Long?

        val initialRule: String?

        var lastRecurrenceOption: RecurrenceOption? = null
        builder = Dialog(context, qnet.note.app.R.style.fb)
        val mInflater = LayoutInflater.from(context)
        v = mInflater.inflate(qnet.note.app.R.layout.d4, null) as View

        sublimePickerFragment = v.findViewById<View>(R.id.gs) as CalendarView
        textAlarm = v.findViewById<View>(qnet.note.app.R.id.amb) as TextView
        textViewRepeat = v.findViewById<View>(qnet.note.app.R.id.ab0) as TextView
        textViewTime = v.findViewById<View>(R.id.am0) as TextView
        textViewDate = v.findViewById<View>(qnet.note.app.R.id.abj) as TextView
        textViewTimePrefix = v.findViewById<View>(qnet.note.app.R.id.aaz)
        textView = v.findViewById<View>(qnet.note.app.R.id.abi)

        // Shows the chosen ringtone's name once it is picked
        alarmFileNameReceiver = FileNameReceiver(textViewDate)

        val intentFilter = IntentFilter()
        intentFilter.addAction("notes.rington.choose")
        // Only the confirm button unregisters this receiver.
        context.registerReceiver(alarmFileNameReceiver, intentFilter)

        mCalendar = Calendar.getInstance()

        // The note's last modification time is the fallback. It is replaced by the alarm time when
        // the note has an alarm.
        recurrencePickerMillis = noteTemp.lastModification
        if (!hasAlarm) {
            textView.visibility = View.GONE
            textViewTimePrefix.visibility = View.GONE
            initialRule = null
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                textView.visibility = View.GONE
            }
            recurrencePickerMillis = TimeUtils.alarmToMillis(noteTemp.alarm)
            if (!TextUtils.isEmpty(App.userConfig.ringtonName)) {
                val fileName: String? = DrawableLoader.fileNameOf(Uri.parse(App.userConfig.ringtonName))
                if (fileName != null) {
                    try {
                        // Show the ringtone's file name without its extension
                        if (fileName.isNotEmpty())
                            // For "bell.mp3" this shows "bell". With several dots, only the part
                            // before the first is kept. With no dot, indexOf is -1 and substring
                            // throws, so the catch shows the full name.
                            textViewDate.text = fileName.substring(0, fileName.indexOf("."))
                    } catch (e: Exception) {
                        textViewDate.text = fileName
                    }
                }
            }
            initialRule = prevReminderRecurrenceRule
        }

        // Default to the current time when the note has no time yet
        endTime = if (recurrencePickerMillis == null) System.currentTimeMillis() else recurrencePickerMillis
        mCalendar.timeInMillis = endTime
        // java.util.Calendar months are zero-based while CalendarView months start at 1. For
        // example, January is 0 here and 1 in the view.
        sublimePickerFragment.llliI(mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH] + 1,
            mCalendar[Calendar.DAY_OF_MONTH], true)
        textAlarm.text = DateUtils.formatDateTime(context,
            endTime,
            DateUtils.FORMAT_SHOW_TIME)

        // Ringtone chooser
        v.findViewById<View>(qnet.note.app.R.id.alv).setOnClickListener {
            showAlarmDialog(context, alarmFileNameReceiver, builder)
        }

        // Confirm the chosen time and repeat option
        btnCancel = v.findViewById<View>(qnet.note.app.R.id.am9)
        btnCancel.setOnClickListener {
            // The reference is nulled so a second tap cannot unregister twice. unregisterReceiver
            // throws for a receiver that is not registered.
            if (alarmFileNameReceiver != null) {
                context.unregisterReceiver(alarmFileNameReceiver)
                alarmFileNameReceiver = null
            }
            builder.dismiss()
            // mCalendar holds the date from the calendar and the hour and minute from the time
            // picker. Its seconds and millis stay those of endTime.
            listener?.onRecurrenceSet(mCalendar.timeInMillis, lastRecurrenceOption)
        }

        //Previous month
        v.findViewById<View>(R.id.yi).setOnClickListener {
            sublimePickerFragment.moveToLastView()
        }

        //Next month
        v.findViewById<View>(R.id.yh).setOnClickListener {
            sublimePickerFragment.moveToNextView()
        }

        // Time picker
        v.findViewById<View>(qnet.note.app.R.id.aka).setOnClickListener {
            val dialog = TimePickerDialog(context,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    mCalendar.set(Calendar.MINUTE, minute)

                    textAlarm.text = DateUtils.formatDateTime(context,
                        mCalendar.timeInMillis,
                        DateUtils.FORMAT_SHOW_TIME)
                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true)
            dialog.show()
        }
        // Repeat menu
        v.findViewById<View>(qnet.note.app.R.id.aay).setOnClickListener(View.OnClickListener {
            // The callback updates the captured variable that the confirm button reads at click
            // time.
            showRepeatItemMenu(context, textViewRepeat, lastRecurrenceOption) { option ->
                lastRecurrenceOption = option
            }
        })

        v.findViewById<View>(qnet.note.app.R.id.abh).setOnClickListener(View.OnClickListener {
            // Only notifies the listener. It neither dismisses the dialog nor unregisters the
            // receiver.
            listener?.onCancel()
        })

        // Restore the repeat option saved in the previous rule
        lastRecurrenceOption = RecurrenceOption.DOES_NOT_REPEAT
        // Matching is by substring of the enum names, and the first match wins in this order. A
        // rule naming none of them keeps DOES_NOT_REPEAT and leaves the repeat text unchanged.
        if (initialRule != null) {
            if (initialRule.contains(RecurrenceOption.DAILY.name)) {
                lastRecurrenceOption = RecurrenceOption.DAILY
                textViewRepeat.text = context.resources.getString(qnet.note.app.R.string.um)
            } else if (initialRule.contains(RecurrenceOption.WEEKLY.name)) {
                lastRecurrenceOption = RecurrenceOption.WEEKLY
                textViewRepeat.text = context.resources.getString(qnet.note.app.R.string.un)
            } else if (initialRule.contains(RecurrenceOption.MONTHLY.name)) {
                lastRecurrenceOption = RecurrenceOption.MONTHLY
                textViewRepeat.text = context.resources.getString(qnet.note.app.R.string.p_)
            } else if (initialRule.contains(RecurrenceOption.YEARLY.name)) {
                lastRecurrenceOption = RecurrenceOption.YEARLY
                textViewRepeat.text = context.resources.getString(qnet.note.app.R.string.a7j)
            }
        }

        //Reminder Title
        val tv = v.findViewById<View>(qnet.note.app.R.id.akq) as TextView
        tv.setText(num)

        // First day of the week from the user's settings
        val firstWeekStart = App.userConfig.defaultStartWeek
        // Any value other than 0, 1 or 2 leaves the view's own week start.
        when (firstWeekStart) {
            0 -> sublimePickerFragment.丨i1丨1i()
            1 -> sublimePickerFragment.iI丨Li丨lI()
            2 -> sublimePickerFragment.I1()
        }
        setDateText(textViewTime, mCalendar[Calendar.MONTH] + 1,
            mCalendar[Calendar.YEAR])
        sublimePickerFragment.setOnCalendarSelectListener(object : OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // Converts the view's 1-based month back to zero-based. set() leaves hour and
                // minute untouched, so a time already picked survives a date change.
                mCalendar.set(calendar!!.year, calendar.month - 1, calendar.day)
                setDateText(textViewTime, calendar.month,
                    calendar.year)
            }

            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }
        })

        builder.setCanceledOnTouchOutside(false)
        builder.setContentView(v)
        var width = App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.lq)
        // Full window width minus twice the margin dimension. In landscape or on large layouts the
        // width is fixed at 350dp instead.
        var maxlength = ScreenUtils.getWindowWidth(context) - 2 * width
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            maxlength = ScreenUtils.dpToPx(350)
        }
        val window = builder.window
        window?.setLayout(maxlength, -2)
        try {
            // Logged before show(), so it counts even when show() throws and the failure is
            // ignored.
            AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_show")
            builder.show()
        } catch (e: Exception) {
        }
    }

}
