package notes.pro.android.notepad.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.DeleteConfirmListener
import app.ui.widgets.PickerCallback
import app.util3.KeyboardUtils
import app.util3.ThemeHelper
import app.widget.AnalyticsLogger
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import kotlin.jvm.internal.Ref
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.ui.adapters.AlarmAdapter
import notes.pro.android.notepad.utils.ScreenUtils

object DialogAddCategory {

    private var categoryDialog: Dialog? = null
    private var animator: ObjectAnimator? = null
    private var currentDialog: Dialog? = null

    /**
     * 设置日期文本
     */
    private fun setDateText(tvDate: TextView, day: Int, year: Int) {
        val context = App.instance2
        val monthNames = context.resources.getStringArray(R.array.e)

        when (App.userConfig.dateFormat) {
            // The day argument indexes the R.array.e string array, so it must be within that
            // array's bounds. Formats 1, 5 and 6 put the year first. A dateFormat outside 0..6
            // leaves the text unchanged.
            0, 3 -> tvDate.text = "${monthNames[day]}/${year}"
            1 -> tvDate.text = "${year.toString()}-${monthNames[day]}"
            2 -> tvDate.text = "${monthNames[day]}-${year}"
            4 -> tvDate.text = "${monthNames[day]}.${year}"
            5, 6 -> tvDate.text = "${year.toString()}.${monthNames[day]}"
            else -> {}
        }
    }

    /**
     * 显示清除锁定对话框
     */
    fun showClearLockDialog(
        context: Context,
        useFingerPrint: Boolean,
        clearLockDialogListener: ClearLockListener
    ): Dialog {
        val dialog = Dialog(context, R.style.fc)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.cw, null) as LinearLayout

        val cancelButton = dialogView.findViewById<TextView>(R.id.h2)
        val lockButton = dialogView.findViewById<TextView>(R.id.and)

        cancelButton.setOnClickListener { dialog.dismiss() }
        lockButton.setOnClickListener {
            clearLockDialogListener.onChanged(true)
            dialog.dismiss()
        }

        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        val layoutParams = window?.attributes

        // The width is a fixed 280 dp converted to pixels. Height keeps the window's existing
        // value.
        layoutParams?.width = ScreenUtils.dpToPx(280)
        layoutParams?.alpha = 1f
        window?.attributes = layoutParams

        dialog.show()
        AnalyticsLogger.get().logUserEvent("setting_lock_clearlock_show")
        return dialog
    }

    /**
     * 显示重命名对话框
     */
    fun showRenameDialog(
        activity: Activity,
        originName: String,
        cateListener: CateListener
    ) {
        // Showing a dialog on a finishing activity can throw, so nothing is built in that case.
        if (activity.isFinishing) return

        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.cv, null, false)

        val confirmButton = dialogView.findViewById<TextView>(R.id.g7)
        val cancelButton = dialogView.findViewById<TextView>(R.id.g6)
        val nameEditText = dialogView.findViewById<EditText>(qnet.note.app.R.id.q4)

        nameEditText.setText(originName)

        val composer = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()

        composer.show()
        KeyboardUtils.showSoftInput(nameEditText)

        // The one-element array gives the listener a mutable flag, which starts as false.
        val saveClickListener = SaveClickListener(
            booleanArrayOf(false),
            nameEditText,
            composer,
            cateListener,
            activity
        )

        confirmButton.setOnClickListener(saveClickListener)
        cancelButton.setOnClickListener { composer.dismiss() }

        // The dim amount is applied after show(), on the window the built dialog uses.
        composer.window?.setDimAmount(0.7f)
    }

    /**
     * 显示选择对话框
     */
    fun showChoiceDialog(
        activity: Activity,
        callback: PickerCallback?,
        selectedValue: Int
    ) {
        if (activity.isFinishing) return

        // 33 == UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL
        val isDarkMode = when {
            App.userConfig.themeMode == 1 -> true
            App.userConfig.themeMode == 2 -> ThemeHelper.getUiMode(App.instance2) == 33
            else -> false
        }

        // This holds the selected option index. The same Ref object is passed to
        // ColorRadioCheckedListener and RadioConfirmListener, so both see the same element value.
        val selectedOption = Ref.IntRef()
        selectedOption.element = selectedValue

        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dz, null, false)

        val saveButton = dialogView.findViewById<TextView>(R.id.g7)
        val cancelButton = dialogView.findViewById<TextView>(R.id.g6)
        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.aey)

        val lightRadio = dialogView.findViewById<RadioButton>(R.id.a59)
        val darkRadio = dialogView.findViewById<RadioButton>(R.id.a6z)
        val autoRadio = dialogView.findViewById<RadioButton>(R.id.o)
        val followSystemRadio = dialogView.findViewById<RadioButton>(R.id.as8)

        radioGroup.setOnCheckedChangeListener(
            ColorRadioCheckedListener(
                selectedOption,
                lightRadio,
                activity,
                isDarkMode,
                darkRadio,
                autoRadio,
                followSystemRadio
            )
        )

        // The selected value is used as a child index into the RadioGroup. It must be between 0
        // and childCount - 1, and that child must be a RadioButton, or this throws.
        val defaultSelection = radioGroup[selectedOption.element] as RadioButton
        defaultSelection.isChecked = true

        val composer = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .setActionListener(CustomActionListener())
            .build()

        composer.show()

        saveButton.setOnClickListener(RadioConfirmListener(callback, selectedOption, composer))
        cancelButton.setOnClickListener { composer.dismiss() }
    }

    /**
     * 显示促销对话框
     */
    fun showPromoDialog(
        activity: Activity,
        actionListener: DeleteConfirmListener?
    ) {
        val dialog = Dialog(activity, R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.jn, null, false)

        val featureButton = dialogView.findViewById<TextView>(qnet.note.app.R.id.a74)
        val closeButton = dialogView.findViewById<ImageView>(qnet.note.app.R.id.gw)

        featureButton.setOnClickListener { actionListener?.onFeature(dialog) }
        closeButton.setOnClickListener { actionListener?.onClose(dialog) }

        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)

        dialog.setContentView(dialogView)
        // Outside touches do not close this dialog. The back key is routed to PromoKeyListener
        // instead.
        dialog.setOnKeyListener(PromoKeyListener(dialog, actionListener))

        val app = App.instance2
        val padding = app.resources.getDimensionPixelSize(R.dimen.md)
        // The width is the window width minus the padding on both sides. For example, 1080 px with
        // a 48 px padding gives 984 px. Landscape or large layouts use a fixed 350 dp instead.
        var width = ScreenUtils.getWindowWidth(activity) - padding * 2

        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            width = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        try {
            // The flag is set before show(), so it stays true even if show() throws and the
            // exception is swallowed.
            App.userConfig.isPromoShown = true
            dialog.show()
        } catch (e: Exception) {
            // Dialog show failed
        }
    }

    /**
     * 显示提醒对话框
     */
    fun showAlarmDialog(
        noteTemp: Note,
        context: FragmentActivity,
        alarmListener: CategoryPickListener
    ) {
        val alarmList: MutableList<String> = ArrayList()
        // The adapter is wrapped in a Ref so that AlarmReceiver, built before the adapter exists,
        // sees the adapter once it is assigned below. Until then the element is null.
        val alarmAdapterRef = Ref.ObjectRef<AlarmAdapter?>()
        alarmAdapterRef.element = null

        val dialog = Dialog(context, qnet.note.app.R.style.fb)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.ck, null)

        val recyclerView = dialogView.findViewById<RecyclerView>(qnet.note.app.R.id.cr)
        val addButton = dialogView.findViewById<View>(qnet.note.app.R.id.akc)

        val alarmReceiver = AlarmReceiver(alarmList, alarmAdapterRef, alarmListener)
        val intentFilter = IntentFilter().apply {
            addAction("notes.reminder.added")
            addAction("notes.reminder.edited")
        }

        // The receiver listens for reminder added and edited broadcasts. It gets the list and the
        // Ref rather than an adapter, because the adapter is only created after the note's alarms
        // are parsed.
        context.registerReceiver(alarmReceiver, intentFilter)

        addButton.setOnClickListener(AddAlarmListener(context, noteTemp))

        val alarmStr = noteTemp.alarm
        if (TextUtils.isEmpty(alarmStr)) return

        // Alarms are stored as one comma-separated string, and empty pieces are dropped. For
        // example, "a,,b," yields the two entries a and b.
        val alarms = alarmStr.split(",")
        for (alarm in alarms) {
            if (!TextUtils.isEmpty(alarm)) {
                alarmList.add(alarm)
            }
        }

        val handler: AlarmActionHandler = AlarmActionHandler(alarmList, alarmListener, context, noteTemp)
        // The cast requires the FragmentActivity to be an AppCompatActivity, or it throws
        // ClassCastException.
        val adapter: AlarmAdapter = AlarmAdapter(context as AppCompatActivity, alarmList, handler)
        alarmAdapterRef.element = adapter

        recyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        recyclerView?.adapter = alarmAdapterRef.element

        dialogView.findViewById<View>(qnet.note.app.R.id.alv)
            .setOnClickListener(DismissAlarmListener(dialog))

        dialogView.findViewById<View>(qnet.note.app.R.id.am9)
            .setOnClickListener(ReminderSaveClickListener(dialog))

        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)

        val app = App.instance2
        val padding = app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mf)
        // This uses the same sizing rule as the promo dialog, with a different padding dimension.
        var width = ScreenUtils.getWindowWidth(context) - padding * 2

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            width = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        try {
            AnalyticsLogger.get().logUserEvent("mul_reminder_dialog_show")
            dialog.show()
        } catch (e: Exception) {
            // Dialog show failed
        }
    }

    /**
     * 显示折扣对话框
     */
    fun showDiscountDialog(
        activity: Activity,
        showError: Boolean,
        listener: ConfirmListener2,
        discount: String
    ) {
        if (activity.isFinishing) return

        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.e0, null, false)

        val promoButton = dialogView.findViewById<TextView>(qnet.note.app.R.id.bo)
        val closeButton = dialogView.findViewById<ImageView>(qnet.note.app.R.id.gw)

        // The button scales from 1.0 to 1.1 around its centre, taking 750 ms each way. It reverses
        // forever, so one full pulse lasts 1500 ms.
        val scaleAnimation = ScaleAnimation(
            1f, 1.1f, 1f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 750
            repeatMode = ScaleAnimation.REVERSE
            repeatCount = ScaleAnimation.INFINITE
        }

        promoButton.startAnimation(scaleAnimation)

        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()

        closeButton.setOnClickListener(IapClickListener(dialog, listener))
        promoButton.setOnClickListener(IapCloseListener(dialog, listener))

        dialog.setCanceledOnTouchOutside(false)
        // The back key goes to BackKeyListener, since outside touches are disabled.
        dialog.setOnKeyListener(BackKeyListener(listener))

        // The size is set after show(), because AlertDialog applies its own window layout while
        // showing and would overwrite values set earlier.
        dialog.show()
        AnalyticsLogger.get().logUserEvent("iap_school70_d_show")

        try {
            // A colour of 0 is fully transparent, so only the inflated layout's own background is
            // visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))

            val app = activity
            val padding = app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mp)
            val width = ScreenUtils.getWindowWidth(activity)
            val isLandscapeOrLarge = ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)

            val dialogWidth = if (isLandscapeOrLarge) {
                ScreenUtils.dpToPx(350)
            } else {
                width - padding * 2
            }

            dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            // Window positioning failed
        }
    }

    /**
     * 显示备份对话框
     */
    fun showBackupDialog(
        context: Context
    ) {
        val dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.cl, null)

        val backupButton = dialogView.findViewById<TextView>(R.id.ez)
        backupButton?.setOnClickListener(BackupListener(dialog, context))

        // Dismiss button
        dialogView.findViewById<View>(R.id.ek)
            .setOnClickListener(DismissBackupListener(dialog))

        dialog.setContentView(dialogView)

        val window = dialog.window
        val layoutParams = window?.attributes

        // This leaves 45 dp on each side. For example, 1080 px at density 3 gives 1080 - 270 = 810
        // px.
        layoutParams?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(90)

        val isLandscapeOrLarge = ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)
        if (isLandscapeOrLarge) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }

        // Any failure while styling or showing is swallowed, and the analytics event is only
        // logged when show() returns normally.
        try {
            layoutParams?.alpha = 1f
            window?.setBackgroundDrawableResource(R.color.qe)
            window?.attributes = layoutParams
            dialog.show()

            AnalyticsLogger.get().logUserEvent("auto_backup_show")
        } catch (e: Exception) {
            // Dialog show failed
        }
    }

    /**
     * 关闭对话框
     */
    fun dismissDialog() {
        // Exceptions from dismissing are swallowed, so this can be called when the dialog is no
        // longer attached.
        try {
            currentDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * 对话框关闭监听器
     */
    interface CateListener {
        fun finishExit(category: String)
    }

    /**
     * 提醒监听器
     */
    interface CategoryPickListener {
        fun onCategoryPicked(note: String, reminder: SublimeRecurrencePicker.iIu4e28LLL1_2?)
    }

    /**
     * 锁定清除监听器
     */
    interface ClearLockListener {
        fun onChanged(clear: Boolean)
    }

    /**
     * 确认监听器2
     */
    interface ConfirmListener2 {
        fun onConfirm()
        fun onCancel()
    }
}
