package notes.pro.android.notepad.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import com.haibin.calendarview.CalendarView
import app.widget.AnalyticsLogger
import app.ui.widgets.PickerCallback
import notes.pro.android.notepad.utils.date2.DateHelper
import common.app.core.base.utils.UriUtils
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.ScreenUtils
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class DialogAddCategory {

    interface ActionCallback {
        fun onConfirm()
    }

    interface ReminderListener {
        fun onRecurrenceSet(alarm: Long, repeat: SublimeRecurrencePicker.RecurrenceOption)
        fun onCancel()
    }

    interface QrSaveListener {
        fun saveQR(qrView: View)
    }

    fun showShareAppDialog(activity: Activity, clickCallback: ActionCallback?, contentRes: Int) {
        // A finishing activity can no longer host a dialog, so nothing is shown or logged.
        if (activity.isFinishing) {
            return
        }

        val viewGroup =
                LayoutInflater.from(activity).inflate(qnet.note.app.R.layout.dx, null, false)
        val shareView = viewGroup.findViewById<TextView>(R.id.g7)
        val laterView = viewGroup.findViewById<TextView>(R.id.g6)
        val contentView = viewGroup.findViewById<TextView>(qnet.note.app.R.id.mi)

        contentView.setText(contentRes)

        val dialog = CustomDialog.Builder(activity)
                .setCustomView(viewGroup)
                .build()
        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("sidebar_shareapp_show")

        // guards against a second share click
        val clickLock = booleanArrayOf(false)
        shareView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickLock[0]) return
                clickLock[0] = true
                clickCallback?.onConfirm()
                dialog.dismiss()
            }
        })

        laterView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        val window = dialog.window
        if (window != null) {
            window.setDimAmount(0.7f)
        }
    }

    fun showBottomDialog(context: Context, callback: PickerCallback?) {
        val dialog = Dialog(context, R.style.fa)
        val scrollView: LinearLayout =
                LayoutInflater.from(context).inflate(R.layout.ca, null) as LinearLayout
        val photo = scrollView.findViewById<View>(R.id.bm)
        val shot = scrollView.findViewById<View>(R.id.bj)
        val cancel = scrollView.findViewById<View>(R.id.a2x)
        photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback?.onPhotoSelected()
                dialog.dismiss()
            }
        })
        shot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback?.showScreenshot()
                dialog.dismiss()
            }
        })
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.setContentView(scrollView)
        val params = dialog.window
        // Bottom gravity with zero offsets keeps the sheet flush with the bottom edge.
        params?.setGravity(Gravity.BOTTOM)
        val lp = params?.attributes
        lp?.x = 0
        lp?.y = 0
        if (lp != null) {
            lp.width = context.resources.displayMetrics.widthPixels
        }
        // Landscape or large layouts cap the width at 350dp instead of the full screen width.
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            if (lp != null) lp.width = ScreenUtils.dpToPx(350)
        }
        // Zero is the UNSPECIFIED spec, so this yields the layout's natural height, which becomes
        // the window height.
        scrollView.measure(0, 0)
        lp?.height = scrollView.measuredHeight
        params?.attributes = lp
        // Any exception from show is swallowed and the sheet just does not appear.
        try {
            dialog.show()
        } catch (e: Exception) {
        }
    }

    fun showPopupMenu(context: Activity, parentView: View, viewCallback: (View) -> Unit, viewOnClick: (View) -> Unit): PopupWindow {
        val contentView: View = LayoutInflater.from(parentView.context).inflate(
				qnet.note.app.R.layout.di, null)
        // Measuring first gives a measuredHeight for placement. Each part of the width is rounded
        // on its own: at density 2.625, 31.5 rounds to 32 and 535.5 to 536, so the popup is 568 px
        // wide.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // use width with margin
        val popupWindow: PopupWindow = PopupWindow(
				contentView, ((Resources.getSystem().displayMetrics.density * 12).roundToInt()
                + (Resources.getSystem().displayMetrics.density * 204).roundToInt()),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true

        val parent: LinearLayout = contentView.findViewById(qnet.note.app.R.id.i8)
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewOnClick(parent.getChildAt(i))
                    popupWindow.dismiss()
                }
            })
        }
        // The placement below uses the size measured before this callback, so size changes the
        // callback makes are not re-measured.
        viewCallback(contentView)
        val location = IntArray(2)
        parentView.getLocationOnScreen(location)

        val rect = Rect()
        context.window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = rect.top
        // The top of the visible frame is taken as the status bar height, so this is the room
        // between the status bar and the anchor's top; an anchor at y=900 with a 72 px top leaves
        // 828.
        val maxAllowHeight: Int = ((location[1] - statusBarHeight))

        val navBarHeight: Int = ScreenUtils.getScreenHeight(context)
        // open above the anchor when there is too little room below it
        if (contentView.measuredHeight / 2 > (navBarHeight - (((location[1]) + parentView.height)))) {
            if (contentView.measuredHeight > maxAllowHeight) {
                popupWindow.height = maxAllowHeight
            }
            // The y offset is measured from the anchor's bottom, so subtracting content height
            // plus anchor height puts the popup's bottom at the anchor's top.
            popupWindow.showAsDropDown(parentView, 0, ((-1) * (contentView.measuredHeight + parentView.height)))
        } else {
            popupWindow.showAsDropDown(parentView, 0, 0)
        }

        return popupWindow
    }

    fun showCalendarTip(parentView: View, context: Activity): PopupWindow {
        val contentView: View = context.layoutInflater
                .inflate(qnet.note.app.R.layout.cr, null)
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWindow: PopupWindow = PopupWindow(
				contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val ivClose: ImageView = contentView.findViewById(qnet.note.app.R.id.ut)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }
        })
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // Only Persian, Arabic and Urdu locales get the mirrored close icon and text background.
        var _isRtl = "fa" == Locale.getDefault().language
                || "ar" == Locale.getDefault().language
                || "ur" == Locale.getDefault().language
        if (_isRtl) {
            ivClose.setImageResource(qnet.note.app.R.drawable.zj)
            contentView.findViewById<TextView>(qnet.note.app.R.id.alu).setBackgroundResource(qnet.note.app.R.drawable.zh)
        }
        try {
            // This pure x shift is 4dp in RTL but the popup's measured width less 4dp otherwise,
            // which is why the view is measured before the window is built.
            val margin: Int = (if (_isRtl) ScreenUtils.dpToPx(4) else (popupWindow.contentView.measuredWidth
                    - ScreenUtils.dpToPx(4)))
            popupWindow.showAsDropDown(parentView, -margin, 0, Gravity.END)
        } catch (e: Exception) {
        }
        // This runs even when show threw inside the try above.
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("time_calendar_show")
        return popupWindow
    }

    fun showWhatsappQrDialog(context: Context, saveListener: QrSaveListener?) {
        val dialog: Dialog = Dialog(context, qnet.note.app.R.style.fd)
        val qr: View? = LayoutInflater.from(context)
                .inflate(qnet.note.app.R.layout.l5, null)
        val qrView: CardView? = qr?.findViewById(qnet.note.app.R.id.jy)
        qr?.findViewById<View>(qnet.note.app.R.id.s9)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the card is handed over for saving; if it is absent nothing is saved, and
                // the dialog closes either way.
                if (qrView != null) saveListener?.saveQR(qrView)
                dialog.dismiss()
            }
        })

        qr?.findViewById<View>(qnet.note.app.R.id.gw)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // Only the two buttons or back close this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(qr)
        dialog.window?.setLayout(ScreenUtils.dpToPx(312),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("whatsapp_qr_dialog_show")
        } catch (e: Exception) {
        }
    }

    fun showAlarmDateDialog(isEdit: Boolean, alarm: Long?, context: FragmentActivity, recurrence: String?, titleRes: Int, reminderListener: ReminderListener?) {
        val dialog: Dialog = Dialog(context, qnet.note.app.R.style.fb)
        val root: View = LayoutInflater.from(context)
                .inflate(qnet.note.app.R.layout.d4, null)
        val calendarView: CalendarView = root.findViewById<CalendarView>(R.id.gs)
        val tvDate: TextView = root.findViewById<TextView>(qnet.note.app.R.id.amb)
        val tvRepeat: TextView = root.findViewById<TextView>(qnet.note.app.R.id.ab0)
        val tvMonth: TextView = root.findViewById<TextView>(R.id.am0)
        val tvTime: TextView = root.findViewById<TextView>(qnet.note.app.R.id.abj)
        val tvDot: View = root.findViewById<View>(qnet.note.app.R.id.abi)

        var c = Calendar.getInstance()
        var repeat: SublimeRecurrencePicker.RecurrenceOption? = null
        // The dot is hidden below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tvDot.visibility = View.GONE
        }

        // Everything the dialog first shows, calendar position and time text, comes from this
        // value rather than from alarm directly.
        val todayStart = DateHelper.ensureFuture(alarm)
        if (!TextUtils.isEmpty(App.userConfig.getRingtoneUri())) {
            val name = UriUtils.getFileName(
					Uri.parse(App.userConfig.getRingtoneUri()))
            if (name != null) {
                try {
                    // A name with no dot makes indexOf return -1, so substring throws and the
                    // catch shows the full name; "Bell.mp3" shows "Bell", and a name starting with
                    // a dot shows an empty text.
                    if (name.length > 0) {
                        val suffixPt = name.indexOf(".")
                        tvTime.text = name.substring(0, suffixPt)
                    }
                } catch (e: Exception) {
                    tvTime.text = name
                }
            }
        }

        c.timeInMillis = todayStart
        // Calendar.MONTH is zero-based and the calendar view takes 1-based months, so March (2) is
        // passed as 3.
        calendarView.scrollToCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), true)
        val date: String? = DateUtils.formatDateTime(context, todayStart, DateUtils.FORMAT_SHOW_TIME)
        tvDate.text = date

        root.findViewById<View>(qnet.note.app.R.id.alv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.am9).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // a new date keeps the time of day of the existing alarm
                if (isEdit == false && alarm != null) {
                    // Only hour and minute are copied, so seconds and milliseconds from c stay as
                    // they were.
                    val last: Calendar = Calendar.getInstance()
                    last.timeInMillis = alarm
                    c.set(Calendar.HOUR_OF_DAY, last.get(Calendar.HOUR_OF_DAY))
                    c.set(Calendar.MINUTE, last.get(Calendar.MINUTE))
                }
            }
        })
        root.findViewById<View>(R.id.yi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                calendarView.丨i1丨1i()
            }
        })
        root.findViewById<View>(R.id.yh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                calendarView.iI丨Li丨lI()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.aka).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker opens at c's current hour and minute and only changes those fields,
                // leaving the selected date in place.
                TimePickerDialog(context, { _, hourOfDay, minute ->
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    c.set(Calendar.MINUTE, minute)
                    tvDate.text = DateUtils.formatDateTime(context, c.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.aay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val options = arrayOf(
                        SublimeRecurrencePicker.RecurrenceOption.DAILY,
                        SublimeRecurrencePicker.RecurrenceOption.WEEKLY,
                        SublimeRecurrencePicker.RecurrenceOption.MONTHLY,
                        SublimeRecurrencePicker.RecurrenceOption.YEARLY)
                val labels = arrayOf<CharSequence>(
                        context.getString(qnet.note.app.R.string.um),
                        context.getString(qnet.note.app.R.string.un),
                        context.getString(qnet.note.app.R.string.p_),
                        context.getString(qnet.note.app.R.string.a7j))
                // options and labels are index-aligned; reordering one array without the other
                // pairs a label with the wrong recurrence.
                AlertDialog.Builder(context).setItems(labels) { picker, which ->
                    repeat = options[which]
                    tvRepeat.text = labels[which]
                    picker.dismiss()
                }.show()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.abh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reminderListener?.onCancel()
            }
        })

        // The click listeners above capture this var, so the later assignments here and in the
        // item picker are what they see.
        repeat = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT // Default no repeat
        if (recurrence != null) {
            // The enum name is matched as a substring, first match wins in the order DAILY,
            // WEEKLY, MONTHLY, YEARLY; a string matching none keeps DOES_NOT_REPEAT and the
            // layout's own repeat text.
            if (recurrence.contains(SublimeRecurrencePicker.RecurrenceOption.DAILY
                            .name)) {
                repeat = SublimeRecurrencePicker.RecurrenceOption.DAILY
                tvRepeat.text = context.resources.getString(qnet.note.app.R.string.um)
            } else if (recurrence.contains(SublimeRecurrencePicker.RecurrenceOption.WEEKLY
                            .name)) {
                repeat = SublimeRecurrencePicker.RecurrenceOption.WEEKLY
                tvRepeat.text = context.resources.getString(qnet.note.app.R.string.un)
            } else if (recurrence.contains(SublimeRecurrencePicker.RecurrenceOption.MONTHLY
                            .name)) {
                repeat = SublimeRecurrencePicker.RecurrenceOption.MONTHLY
                tvRepeat.text = context.resources.getString(qnet.note.app.R.string.p_)
            } else if (recurrence.contains(SublimeRecurrencePicker.RecurrenceOption.YEARLY
                            .name)) {
                repeat = SublimeRecurrencePicker.RecurrenceOption.YEARLY
                tvRepeat.text = context.resources.getString(qnet.note.app.R.string.a7j)
            }
        }

        root.findViewById<TextView>(qnet.note.app.R.id.akq).setText(titleRes)

        // A week start of 0, 1 or 2 picks one of these CalendarView calls; any other value leaves
        // the view as inflated. The yi and yh buttons call the same methods as 0 and 1.
        when (App.userConfig.getWeekStart()) {
            0 -> calendarView.丨i1丨1i()
            1 -> calendarView.iI丨Li丨lI()
            2 -> calendarView.I1()
        }

        setDateText(tvMonth, (c.get(Calendar.MONTH) + 1), c.get(Calendar.YEAR))

        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
            }

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // The view's month is 1-based, hence the -1. All three fields are set before any
                // read, so an interim date like 31 in a short month is never resolved; hour and
                // minute stay untouched.
                c.set(Calendar.MONTH, calendar.month - 1)
                c.set(Calendar.DAY_OF_MONTH, calendar.day)
                c.set(Calendar.YEAR, calendar.year)
                // calendar.month is already 1-based, so unlike the call with c no +1 is added.
                setDateText(tvMonth, (calendar.month), calendar.year)
            }
        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(root)
        // Twice the lq dimension is a margin on each side; a 1080 px window with lq at 24 px gives
        // 1032 px. Landscape or large layouts use a fixed 350dp instead.
        var width: Int = (App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.lq) * 2)
        width = ScreenUtils.getWindowWidth(context) - width
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            width = ScreenUtils.dpToPx(350)
        }
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            // Logged before show, so the event counts even when show throws.
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_alarm_dialog_show")
            dialog.show()
        } catch (e: Exception) {
        }
    }

}
