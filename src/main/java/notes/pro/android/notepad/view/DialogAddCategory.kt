/*
 * Builds, sizes and shows the app's dialogs and popup windows from one Kotlin object, most of
 * whose functions are also exposed to Java as statics. Most functions inflate a layout and wire
 * its views to inline lambdas or to listener classes defined elsewhere in the package. They then
 * size the window, usually to the window width minus side margins or to a fixed 350 dp in
 * landscape or large layouts, show it, often inside a try block, and log an analytics event.
 * Results go back through the callback interfaces declared here. When a listener object must see a
 * value that changes after the listener is built, the function keeps that value in a Ref holder or
 * a one-element array that both sides share. The object holds the two colour picker dialogs in
 * categoryDialog and currentDialog until dismissDialog and clear are called, and the two reminder
 * dialogs register broadcast receivers that are unregistered only on their close paths.
 */
package notes.pro.android.notepad.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.forEachIndexed
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.common.feature.notes.wave.PicPickerLauncher
import app.ui.widgets.DeleteConfirmListener
import app.ui.widgets.IntSelectionListener
import app.ui.widgets.PickerCallback
import app.util3.DrawableLoader
import app.util3.KeyboardUtils
import app.util3.ThemeHelper
import app.widget.AnalyticsLogger
import com.airbnb.lottie.LottieAnimationView
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker.RecurrenceOption
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.db.DbHelper
import notes.pro.android.notepad.models.Attachment
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.models.adapters.FontColorAdadpter
import notes.pro.android.notepad.ui.activities.EditActivity
import notes.pro.android.notepad.ui.activities.MainActivity
import notes.pro.android.notepad.ui.adapters.AlarmAdapter
import notes.pro.android.notepad.ui.adapters.ColorPickerAdapter
import notes.pro.android.notepad.ui.adapters.ReleaseDrawNewBgAdapter
import notes.pro.android.notepad.ui.adapters.ReleaseStickAdapter
import notes.pro.android.notepad.ui.fragments.DetailFragment
import notes.pro.android.notepad.utils.Constants
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.utils.date2.DateHelper
import org.apache.commons.lang3.ArrayUtils

/**
 * Builds and shows the app's dialogs (categories, tags, reminders, sharing, themes, locks and
 * promotions) and declares the listener interfaces they call back.
 */
@SuppressLint("StaticFieldLeak")
object DialogAddCategory {

    @JvmField val instance = this
    @JvmField val Companion = this

    /**
     * Holds the dialog last built by showColorPickerDialog, and each call replaces it without
     * dismissing the earlier one. dismissDialog closes it and clear drops the reference, so while
     * it is set the object keeps that dialog and its activity reachable.
     */
    var categoryDialog: Dialog? = null
    /**
     * Set by every startRotateAnimation call, so it only ever refers to the most recently started
     * rotation. Earlier animators keep running but can no longer be reached from here.
     */
    var animator: ObjectAnimator? = null
    /**
     * Holds the dialog last built by showColorPicker and is replaced on each call. dismissDialog
     * closes it before categoryDialog, and clear sets it back to null.
     */
    var currentDialog: Dialog? = null

    /**
     * 设置日期文本
     */
    internal fun setDateText(tvDate: TextView, day: Int, year: Int) {
        // The month names come from the app-wide context rather than from the view, so the text
        // follows the application's resources.
        val context = App.instance2
        val monthNames = context.resources.getStringArray(R.array.e)

        when (App.userConfig.dateFormat) {
            // day is the 1-based month; R.array.e holds the twelve month names, so it must be within
            // 1..12. Formats 1, 5 and 6 put the year first. A dateFormat outside 0..6
            // leaves the text unchanged.
            0, 3 -> tvDate.text = "${monthNames[day - 1]}/${year}"
            // With dateFormat 1, month 3 and year Y, the text becomes Y, a hyphen, then the third
            // entry of the array. Formats 5 and 6 build the same order with a dot instead.
            1 -> tvDate.text = "${year.toString()}-${monthNames[day - 1]}"
            2 -> tvDate.text = "${monthNames[day - 1]}-${year}"
            4 -> tvDate.text = "${monthNames[day - 1]}.${year}"
            5, 6 -> tvDate.text = "${year.toString()}.${monthNames[day - 1]}"
            else -> {}
        }
    }

    /**
     * 显示清除锁定对话框
     */
    @JvmStatic
    fun showClearLockDialog(
        context: Context,
        useFingerPrint: Boolean,
        clearLockDialogListener: ClearLockListener
    ): Dialog {
        val dialog = Dialog(context, R.style.fc)
        val inflater = LayoutInflater.from(context)
        // The inflated root is cast to LinearLayout, so a layout with any other root type throws
        // ClassCastException before anything is shown.
        val dialogView = inflater.inflate(R.layout.cw, null) as LinearLayout

        val cancelButton = dialogView.findViewById<TextView>(R.id.h2)
        val lockButton = dialogView.findViewById<TextView>(R.id.and)

        cancelButton.setOnClickListener { dialog.dismiss() }
        // The lock button reports true and only then dismisses. No path here passes false, so
        // cancel, an outside tap and back all close the dialog without calling the listener.
        lockButton.setOnClickListener {
            clearLockDialogListener.onChanged(true)
            dialog.dismiss()
        }

        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        val layoutParams = window?.attributes

        // Fixed at 280 dp whatever the screen size or orientation, unlike most dialogs here, which
        // subtract margins from the window width.
        layoutParams?.width = ScreenUtils.dpToPx(280)
        layoutParams?.alpha = 1f
        window?.attributes = layoutParams

        // show is not wrapped in try here, so a failure propagates to the caller. The event is
        // logged only when show succeeds, and the dialog is returned so the caller can close it
        // later.
        dialog.show()
        AnalyticsLogger.get().logUserEvent("setting_lock_clearlock_show")
        return dialog
    }

    /**
     * 显示重命名对话框
     */
    @JvmStatic
    fun showRenameDialog(
        activity: Activity,
        originName: String,
        cateListener: CateListener
    ) {
        // Returns without showing anything when the activity is finishing, so no window is
        // attached to an activity that is going away.
        if (activity.isFinishing) return

        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.cv, null, false)

        val confirmButton = dialogView.findViewById<TextView>(R.id.g7)
        val cancelButton = dialogView.findViewById<TextView>(R.id.g6)
        val nameEditText = dialogView.findViewById<EditText>(qnet.note.app.R.id.q4)

        // The field is prefilled with the current name, which the user then edits.
        nameEditText.setText(originName)

        val composer = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()

        // The dialog is shown before the soft keyboard is requested for the name field.
        composer.show()
        KeyboardUtils.showSoftInput(nameEditText)

        // The one-element array starts false and is shared with CategoryNameConfirmListener, which
        // can read and change element 0 across clicks. The listener also gets the field, the
        // dialog, the callback and the activity.
        val saveClickListener = CategoryNameConfirmListener(
            booleanArrayOf(false),
            nameEditText,
            composer,
            cateListener,
            activity
        )

        confirmButton.setOnClickListener(saveClickListener)
        // Cancel only dismisses, and cateListener is not called on this path.
        cancelButton.setOnClickListener { composer.dismiss() }

        // The 0.7 dim is applied to the live window after show.
        composer.window?.setDimAmount(0.7f)
    }

    /**
     * 显示选择对话框
     */
    @JvmStatic
    fun showChoiceDialog(
        activity: Activity,
        callback: PickerCallback?,
        selectedValue: Int
    ) {
        if (activity.isFinishing) return

        // 33 == UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL
        val isDarkMode = when {
            // themeMode 1 always counts as dark, and 2 follows the system night mode through
            // ThemeHelper. 0 and any other value count as light.
            App.userConfig.themeMode == 1 -> true
            App.userConfig.themeMode == 2 -> ThemeHelper.getUiMode(App.instance2) == 33
            else -> false
        }

        // This holds the selected option index. The same Ref object is passed to
        // ColorRadioCheckedListener and SortOptionClick, so both see the same element value.
        val selectedOption = Ref.IntRef()
        // Starts at the caller's index. The radio listener overwrites it as the user changes the
        // choice, and SortOptionClick reads the latest value on save.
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

        // Attached before the default button is checked, so checking it below runs this listener
        // once with the starting choice, unless that button is already checked in the layout.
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

        // Uses the androidx.core get operator. An index outside the group's children throws
        // IndexOutOfBoundsException, and a child that is not a RadioButton throws
        // ClassCastException.
        val defaultSelection = radioGroup[selectedOption.element] as RadioButton
        defaultSelection.isChecked = true

        // An empty action listener is passed, and the save and cancel buttons carry the behaviour
        // instead.
        val composer = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .setActionListener(EmptyCustomDialogActionListener())
            .build()

        composer.show()

        // Save hands the callback, the shared index holder and the dialog to SortOptionClick,
        // which reads the index when clicked. Cancel only dismisses.
        saveButton.setOnClickListener(SortOptionClick(callback, selectedOption, composer))
        cancelButton.setOnClickListener { composer.dismiss() }
    }

    /**
     * 显示促销对话框
     */
    @JvmStatic
    fun showPromoDialog(
        activity: Activity,
        actionListener: DeleteConfirmListener?
    ) {
        // A plain Dialog with style R.style.fc. Both buttons get listener classes that receive the
        // DeleteConfirmListener, so the caller hears about both the feature button and the close
        // icon.
        val dialog = Dialog(activity, R.style.fc)
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.jn, null, false)

        val featureButton = dialogView.findViewById<TextView>(qnet.note.app.R.id.a74)
        val closeButton = dialogView.findViewById<ImageView>(qnet.note.app.R.id.gw)

        // The feature button goes to DeleteConfirmClick and the close icon to
        // DeleteCancelDialogClick. Both receive the dialog so that they can close it.
        featureButton.setOnClickListener(DeleteConfirmClick(actionListener, dialog))
        closeButton.setOnClickListener(DeleteCancelDialogClick(actionListener, dialog))

        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)

        dialog.setContentView(dialogView)
        // Outside touches do not close this dialog. The back key is routed to PromoBackKeyListener
        // instead.
        dialog.setOnKeyListener(PromoBackKeyListener(dialog, actionListener))

        val app = App.instance2
        // The width is the window width minus the R.dimen.md margin on each side. For example, a
        // 1080 px window with a 48 px margin gives 984 px.
        val padding = app.resources.getDimensionPixelSize(R.dimen.md)
        var width = ScreenUtils.getWindowWidth(activity) - padding * 2

        // Landscape and large layouts get a fixed 350 dp instead of the margin-based width.
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            width = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        try {
            // The shown flag is saved before show, so it stays true even when show throws and the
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
    @JvmStatic
    fun showAlarmDialog(
        noteTemp: Note,
        context: FragmentActivity,
        alarmListener: CategoryPickListener
    ) {
        // ReminderReceiver, AlarmActionHandler and AlarmAdapter are all handed this same list
        // object.
        val alarmList: MutableList<String> = ArrayList()
        // The adapter is wrapped in a Ref so that ReminderReceiver, built before the adapter exists,
        // sees the adapter once it is assigned below. Until then the element is null.
        val alarmAdapterRef = Ref.ObjectRef<AlarmAdapter?>()
        alarmAdapterRef.element = null

        val dialog = Dialog(context, qnet.note.app.R.style.fb)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.ck, null)

        val recyclerView = dialogView.findViewById<RecyclerView>(qnet.note.app.R.id.cr)
        val addButton = dialogView.findViewById<View>(qnet.note.app.R.id.akc)

        // Built with the list, the Ref that is still empty and the CategoryPickListener.
        val alarmReceiver = ReminderReceiver(alarmList, alarmAdapterRef, alarmListener)
        // Only these two broadcast actions reach the receiver.
        val intentFilter = IntentFilter().apply {
            addAction("notes.reminder.added")
            addAction("notes.reminder.edited")
        }

        // The receiver listens for reminder added and edited broadcasts while the dialog is open;
        // closing it by either button or back unregisters it. It gets the list and the Ref rather
        // than an adapter, because the adapter is only created after the note's alarms are parsed.
        context.registerReceiver(alarmReceiver, intentFilter)
        dialog.setOnDismissListener { context.unregisterReceiver(alarmReceiver) }

        // Add goes to ReminderAddClick with the activity and the note.
        addButton.setOnClickListener(ReminderAddClick(context, noteTemp))

        val alarmStr = noteTemp.alarm

        // Alarms are stored as one comma-separated string, and empty pieces are dropped. For
        // example, "a,,b," yields the two entries a and b. A note with no reminders yet gets an
        // empty list, and the dialog still opens so that one can be added.
        val alarms = if (TextUtils.isEmpty(alarmStr)) emptyList() else alarmStr.split(",")
        for (alarm in alarms) {
            if (!TextUtils.isEmpty(alarm)) {
                alarmList.add(alarm)
            }
        }

        // The handler gets the same list, the callback, the activity and the note.
        val handler: AlarmActionHandler = AlarmActionHandler(alarmList, alarmListener, context, noteTemp)
        // The FragmentActivity is cast to AppCompatActivity, so a caller passing any other kind of
        // FragmentActivity gets a ClassCastException here.
        val adapter: AlarmAdapter = AlarmAdapter(context as AppCompatActivity, alarmList, handler)
        // From this point on, the receiver sees the adapter through the Ref.
        alarmAdapterRef.element = adapter

        // A vertical linear list. The safe calls mean that a layout without the cr view shows no
        // list and does not throw.
        recyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        recyclerView?.adapter = alarmAdapterRef.element

        // alv closes through CancelMulReminderClickListener and am9 through
        // ReminderSaveClickListener. Both get only the dialog, and the dismiss listener
        // unregisters the receiver on either path.
        dialogView.findViewById<View>(qnet.note.app.R.id.alv)
            .setOnClickListener(CancelMulReminderClickListener(dialog))

        dialogView.findViewById<View>(qnet.note.app.R.id.am9)
            .setOnClickListener(ReminderSaveClickListener(dialog))

        // Outside touches do not close the dialog. Back still cancels it, and a cancel also runs
        // the dismiss listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)

        val app = App.instance2
        // The width is the window width less twice R.dimen.mf, or 350 dp in landscape or large
        // layouts.
        val padding = app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mf)
        var width = ScreenUtils.getWindowWidth(context) - padding * 2

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            width = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        try {
            // Logged before show, so the event is recorded even when show throws.
            AnalyticsLogger.get().logUserEvent("mul_reminder_dialog_show")
            dialog.show()
        } catch (e: Exception) {
            // Dialog show failed
        }
    }

    /**
     * 显示折扣对话框
     */
    @JvmStatic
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

        // The view grows to 110 percent around its centre in 750 ms and shrinks back, repeating
        // without end, so one full pulse takes 1.5 s.
        val scaleAnimation = ScaleAnimation(
            1f, 1.1f, 1f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 750
            repeatMode = ScaleAnimation.REVERSE
            repeatCount = ScaleAnimation.INFINITE
        }

        // The pulse is started on the button before the dialog is built.
        promoButton.startAnimation(scaleAnimation)

        val dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()

        // The close icon and the promo button get different listener classes, each given the
        // dialog and the ConfirmListener2. Back presses go to BackKeyListener with the listener
        // only.
        closeButton.setOnClickListener(ConfirmClickListener(dialog, listener))
        promoButton.setOnClickListener(ContinueClickListener(dialog, listener))

        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(listener))

        // Shown first, then styled and sized. If the background or width step throws, the failure
        // is swallowed and the dialog stays up at its default size.
        dialog.show()
        AnalyticsLogger.get().logUserEvent("iap_school70_d_show")

        try {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))

            val app = activity
            val padding = app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mp)
            val width = ScreenUtils.getWindowWidth(activity)
            val isLandscapeOrLarge = ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)

            // 350 dp in landscape or large layouts, otherwise the window width less twice
            // R.dimen.mp.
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
    @JvmStatic
    fun showBackupDialog(
        context: Context
    ) {
        // Uses the default dialog theme, unlike most dialogs here, which pass a style.
        val dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(qnet.note.app.R.layout.cl, null)

        val backupButton = dialogView.findViewById<TextView>(R.id.ez)
        // The backup button is looked up with a safe call. The dismiss view below is not, so the
        // layout must contain it.
        backupButton?.setOnClickListener(AutoBackupClick(dialog, context))

        // Dismiss button
        dialogView.findViewById<View>(R.id.ek)
            .setOnClickListener(AutoBackupCancelClick(dialog))

        dialog.setContentView(dialogView)

        val window = dialog.window
        val layoutParams = window?.attributes

        // The full display width less 90 dp. For example, a 1080 px display at density 3 (270 px
        // for 90 dp) gives 810 px. Landscape or large layouts use 350 dp.
        layoutParams?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(90)

        val isLandscapeOrLarge = ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)
        if (isLandscapeOrLarge) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }

        // The attributes, the R.color.qe background and show all sit in one try, so a failure in
        // any of them skips the remaining steps and the event.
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
     * The free trial of a VIP edit background (DetailFragment.onConfirm): try -> onConfirm, which then
     * applies the colour; close or back -> onBackgroundChanged(false).
     */
    object BgTrialDialog {
        @JvmStatic
        fun show(activity: Activity, listener: BackgroundDialogListener?) {
            if (activity.isFinishing) return
            // Tapping the negative button dismisses the dialog rather than cancelling it, so the
            // cancel listener only covers back and outside taps, and each path reports
            // onBackgroundChanged(false) once.
            AlertDialog.Builder(activity)
                .setTitle(qnet.note.app.R.string.bg_trial_title)
                .setMessage(qnet.note.app.R.string.bg_trial_message)
                .setPositiveButton(qnet.note.app.R.string.bg_trial_try) { _, _ -> listener?.onConfirm() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onBackgroundChanged(false) }
                .setOnCancelListener { listener?.onBackgroundChanged(false) }
                .show()
        }
    }

    /** Drops the held dialogs (after dismissDialog), so the object keeps no window. */
    fun clear() {
        // A dialog that is still showing stays on screen after this and can no longer be reached
        // through the object.
        currentDialog = null
        categoryDialog = null
    }

    /**
     * 关闭对话框
     */
    @JvmStatic
    fun dismissDialog() {
        // currentDialog is dismissed first. If that throws, the exception is swallowed and
        // categoryDialog is not dismissed. Both references stay set until clear runs.
        try {
            currentDialog?.dismiss()
            categoryDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * 锁定清除监听器
     */
    interface ClearLockListener {
        /**
         * Called with true from the lock button of showClearLockDialog. That dialog has no path
         * that passes false.
         */
        fun onChanged(clear: Boolean)
    }

    /**
     * 确认监听器2
     */
    interface ConfirmListener2 {
        /**
         * showDiscountDialog and showDiscountDialog2 hand this to their button and back-key
         * listener classes.
         */
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Builds and shows the level progress dialog; [type] (1..9) selects the target count,
     * [isComplete] shows the finished state.
     */
    @JvmStatic
    fun showAddCategoryDialog(
        isEdit: Boolean,
        context: Activity,
        type: Int,
        isComplete: Boolean,
        leftIconRes: Int,
        rightIconRes: Int,
        rotateViewRes: Int,
        rotateViewRes1: Int,
        iconRes: Int
    ): Dialog {
        // Style ff. The close view and the key listener both close the dialog through their
        // listener classes.
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val contentView =
            LayoutInflater.from(context).inflate(qnet.note.app.R.layout.df, null)
        contentView.findViewById<View>(qnet.note.app.R.id.gw)
            .setOnClickListener(DismissClickListener(dialog))
        dialog.setOnKeyListener(DialogKeyDismissListener(dialog))

        // Stays 2 when type is outside 1..9. In that case the progress bar, tvProgress and
        // spRightNo keep their layout values.
        var targetCount = 2

        val ivCheckAll: View? = contentView.findViewById(qnet.note.app.R.id.qz)

        val iv_title: ImageView? = contentView.findViewById(qnet.note.app.R.id.a2k)
        val iv_desc: ImageView? = contentView.findViewById(qnet.note.app.R.id.a2i)

        val tv_title: TextView? = contentView.findViewById(qnet.note.app.R.id.bo)
        val tv_desc: View? = contentView.findViewById(qnet.note.app.R.id.ap)

        val tvProgress: TextView? = contentView.findViewById(qnet.note.app.R.id.a6x)
        val spRightNo: TextView? = contentView.findViewById(qnet.note.app.R.id.lc)

        val clProUpgrade: View? = contentView.findViewById(qnet.note.app.R.id.ab8)
        val contentI: View? = contentView.findViewById(qnet.note.app.R.id.anc)

        val iv_upgrade_left: ImageView? = contentView.findViewById(qnet.note.app.R.id.a18)
        val iv_upgrade_right: ImageView? = contentView.findViewById(qnet.note.app.R.id.a19)

        val clNo2: View? = contentView.findViewById(qnet.note.app.R.id.ana)
        val clMy: View? = contentView.findViewById(qnet.note.app.R.id.a17)

        val tvReward: AutoSizeTextView? = contentView.findViewById(qnet.note.app.R.id.amd)

        // The views that SliderThumbPositioner and MedalShareListener use later are kept in Ref
        // holders, and the holders themselves are handed over.
        val rotateView = Ref.ObjectRef<ProgressBar>()
        rotateView.element = contentView.findViewById(qnet.note.app.R.id.a9q)

        val needRotateView = Ref.ObjectRef<View>()
        needRotateView.element = contentView.findViewById(qnet.note.app.R.id.a6w)

        val checkAll_leftV = Ref.ObjectRef<View>()
        checkAll_leftV.element = contentView.findViewById(qnet.note.app.R.id.a2o)

        val checkAll_rightV = Ref.ObjectRef<View>()
        checkAll_rightV.element = contentView.findViewById(qnet.note.app.R.id.ady)

        val iv_master: ImageView? = contentView.findViewById(qnet.note.app.R.id.adv)
        val tv_base_msg: TextView? = contentView.findViewById(qnet.note.app.R.id.a2m)
        val tvNext: TextView? = contentView.findViewById(qnet.note.app.R.id.akp)

        // iv_master shows rotateViewRes, the same image that the completed state also puts in
        // iv_title.
        iv_master?.setImageResource(rotateViewRes)

        // iconRes is a string resource, used both here and for tvReward.
        tv_base_msg?.setText(iconRes)
        // Starts as the stored series count, and the completed state rewrites it below with the
        // target. With a null userConfig the argument becomes the text null.
        tvNext?.text = App.app.resources.getString(
            qnet.note.app.R.string.om,
            App.userConfig?.seriesNotesNum.toString()
        )

        var spRightNoText = ""
        // Types 1 to 9 map to the targets 2, 5, 10, 20, 40, 70, 100, 200 and 365. Complete shows
        // full progress and target/target, otherwise the stored count over the target.
        when (type) {
            1 -> {
                spRightNoText = "/" + 2
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "2/2"
                } else {
                    // Progress is 100 times the fraction, truncated, so a count of 1 out of 2
                    // gives 50. A count above the target gives a value over 100, which ProgressBar
                    // clamps to its max.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 2f)).toInt()
                    // The count, an empty string and /2 are joined, so a count of 1 reads 1/2.
                    tvProgress?.text = App.userConfig.seriesNotesNum
                        .toString() + "" + spRightNoText
                }
                // spRightNo shows the target through the R.string.oo format, whatever the
                // completion state.
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "2")
                targetCount = 2
            }

            2 -> {
                spRightNoText = "/" + 5
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "5/5"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 3 notes out of 5 read 3/5 with progress 60.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 5f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "5")
                targetCount = 5
            }

            3 -> {
                spRightNoText = "/" + 10
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "10/10"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 7 out of 10 gives progress 70.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 10f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "10")
                targetCount = 10
            }

            4 -> {
                spRightNoText = "/" + 20
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "20/20"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 5 out of 20 gives progress 25.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 20f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "20")
                targetCount = 20
            }

            5 -> {
                spRightNoText = "/" + 40
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "40/40"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 10 out of 40 gives progress 25.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 40f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "40")

                targetCount = 40
            }

            6 -> {
                spRightNoText = "/" + 70
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "70/70"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 35 out of 70 gives progress 50.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 70f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "70")

                targetCount = 70
            }

            7 -> {
                spRightNoText = "/" + 100
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "100/100"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // With a target of 100 the progress equals the count, up to the clamp.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 100f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "100")

                targetCount = 100
            }

            8 -> {
                spRightNoText = "/" + 200
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "200/200"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 50 out of 200 gives progress 25.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 200f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "200")

                targetCount = 200
            }

            9 -> {
                spRightNoText = "/" + 365
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "365/365"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // For example, 100 out of 365 gives 27.39, truncated to 27.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 365f)).toInt()
                }

                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "365")

                targetCount = 365
            }
        }

        // Runs one second later on the UI thread and uses the bar and view held in the Refs. The
        // safe call means nothing is posted when the layout lacks a6w.
        needRotateView.element?.postDelayed(
            SliderThumbPositioner(rotateView, needRotateView),
            1000
        )

        tvReward?.setText(iconRes)

        // In the completed state the check view is shown and turned once, the title image switches
        // to rotateViewRes and the description image to drawable aaa.
        if (isComplete) {
            ivCheckAll?.visibility = View.VISIBLE

            // The !! throws NullPointerException if the layout has no qz view. The rotation also
            // fades the view out when it ends.
            startRotateAnimation(ivCheckAll!!)


            iv_title?.setImageResource(rotateViewRes)
            iv_desc?.setImageResource(qnet.note.app.R.drawable.aaa)


            tv_title?.setText(R.string.a0q)

            // Replaces the earlier count with the target, so a completed type 4 formats 20 into
            // R.string.om.
            tvNext?.text =
                App.app.resources.getString(qnet.note.app.R.string.om, "" + targetCount)
        } else {
            // Incomplete levels show rotateViewRes1 in the title instead.
            iv_title?.setImageResource(rotateViewRes1)
        }


        // MedalShareListener gets the completion state, both check-all side views, the activity,
        // isEdit and the dialog.
        tv_desc?.setOnClickListener(
            MedalShareListener(
                isComplete,
                checkAll_leftV,
                checkAll_rightV,
                context,
                isEdit,
                dialog
            )
        )


        // The upgrade block is changed only when ads cannot be shown and type is 1, 3, 5 or 9. In
        // every other case it stays as the layout inflates it.
        if (!App.canShowAds()) {
            if (type == 1 || type == 3 || type == 5 || type == 9) {
                clProUpgrade?.visibility = View.VISIBLE

                if (isComplete) {
                    contentI?.visibility = View.GONE
                    clMy?.visibility = View.VISIBLE

                    // Types 5 and 9 hide the right icon in the completed state, even when
                    // rightIconRes is given.
                    if (type == 5 || type == 9) {
                        iv_upgrade_right?.visibility = View.GONE
                    }

                    // -1 marks a missing icon. Images are set only when both ids are given, a -1
                    // side is hidden, and both -1 hide the whole block.
                    if (leftIconRes != -1 && rightIconRes != -1) {
                        iv_upgrade_left?.setImageResource(leftIconRes)
                        iv_upgrade_right?.setImageResource(rightIconRes)
                    }

                    if (leftIconRes == -1) {
                        iv_upgrade_left?.visibility = View.GONE
                    }

                    if (rightIconRes == -1) {
                        iv_upgrade_right?.visibility = View.GONE
                    }
                    if (leftIconRes == -1 && rightIconRes == -1) {
                        clProUpgrade?.visibility = View.GONE
                    }

                } else {
                    // Incomplete: contentI shows and clMy hides, and types 5 and 9 also hide
                    // clNo2.
                    contentI?.visibility = View.VISIBLE
                    clMy?.visibility = View.GONE

                    if (type == 5 || type == 9) {
                        clNo2?.visibility = View.GONE
                    }
                }
            }
        }


        dialog.setContentView(contentView)
        val window = dialog.window
        val layoutParams = window?.attributes
        // The screen width less 60 dp, with 0.4 dim.
        layoutParams?.width =
            ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60)
        layoutParams?.alpha = 1f
        window?.setAttributes(layoutParams)
        window?.setDimAmount(0.4f)

        dialog.setCanceledOnTouchOutside(false)
        try {
            // A show failure is swallowed, and the dialog is still returned.
            dialog.show()
        } catch (ignored: Exception){}
        return dialog
    }

    @JvmStatic
    fun showPromoteCategoryDialog(
        activity: Activity,
        callback: PickerCallback?,
        isEdit: Boolean,
        categoryView: TextView?,
        isPro: Boolean,
        listener: CateListener?
    ) {
        // Nothing is shown when the activity is finishing.
        if (activity.isFinishing) return
        val recommendList = Ref.ObjectRef<MutableList<String>>()
        // Suggestions come from R.array.x and are held in a Ref, so the adapter and the tag click
        // listener read the same, possibly trimmed, list.
        val recommendStr = App.app.resources.getStringArray(qnet.note.app.R.array.x)
        recommendList.element = recommendStr.toMutableList()
        val categories = DbHelper.getInstance().categories
        // Suggest only names that are not existing categories yet
        for (category in categories) {
            // remove drops only the first matching entry, so a name listed twice in the array
            // keeps its later copy.
            if (recommendList.element.contains(category.name)) {
                recommendList.element.remove(category.name)
            }
        }
        // Capped at six suggestions. subList returns a view of the first six entries backed by the
        // original list, not a copy. For example, nine remaining names leave six.
        if (recommendList.element.size > 6) {
            recommendList.element = recommendList.element.subList(0, 6)
        }
        val inflater = LayoutInflater.from(activity)
        val inflate = inflater.inflate(qnet.note.app.R.layout.ch, null, false)
        val saveTv = inflate.findViewById<TextView>(R.id.g7)
        val cancelTv = inflate.findViewById<TextView>(R.id.g6)
        val categoryName = inflate.findViewById<EditText>(qnet.note.app.R.id.q4)
        val tagFlowLayout = inflate.findViewById<TagFlowLayout>(R.id.r3)
        // The adapter gets both the Ref and the list it holds at this moment.
        val adapter = TagLabelAdapter(
            activity,
            tagFlowLayout,
            recommendList,
            recommendList.element
        )
        // Tapping a suggestion goes to CategorySuggestionSelectListener with the name field and
        // the suggestion Ref.
        tagFlowLayout.setOnTagClickListener(
            CategorySuggestionSelectListener(
                categoryName,
                recommendList
            )
        )
        tagFlowLayout.adapter = adapter
        // A one-element flag, false at the start, that SaveCategoryClickListener can read and set
        // across clicks.
        val newFlag = booleanArrayOf(false)

        val dialog = CustomDialog.Builder(activity).setCustomView(inflate).build()
        // The show event is logged only when isEdit is true.
        if (isEdit) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_add_category_show")
        }
        dialog.show()

        KeyboardUtils.showSoftInput(categoryName)

        // Save hands every input to SaveCategoryClickListener, including categoryView, isPro and
        // the optional CateListener.
        saveTv.setOnClickListener(
            SaveCategoryClickListener(
                newFlag,
                categoryName,
                activity,
                callback,
                categoryView,
                dialog,
                isPro,
                listener
            )
        )
        // Cancel goes through CancelEditCategoryListener with the dialog and the activity.
        cancelTv.setOnClickListener(CancelEditCategoryListener(dialog, activity))
        dialog.window?.setDimAmount(0.7f)
    }

    interface  CateListener{
        /**
         * Called with a category name by the listener classes of showRenameDialog and
         * showPromoteCategoryDialog. The name may be null.
         */
        fun finishExit(name:String?)
    }

    interface ShareListener {
        /**
         * showShareDialog(context, ShareListener) calls this only with true, from its a15 view.
         */
        fun onShareResult(isFreeShare: Boolean)
    }

    interface ConfirmListener {
        /**
         * showLockingDialog calls onPositive from a15 without dismissing. It calls onNegative
         * after dismissing, from a1_ or from back.
         */
        fun onPositive()
        fun onNegative()
    }

    interface ReminderListener {
        /**
         * Both reminder dialogs call onCancel from their abh view without closing. onRecurrenceSet
         * gets the chosen time in milliseconds and the repeat option on confirm.
         */
        fun onCancel()
        fun onRecurrenceSet(recurrenceRule: Long, recurrenceOption: RecurrenceOption?)
    }

    interface AddCategoryListener {
        /**
         * showTipDialog and showBottomDialog(Activity, listener) report their two outcomes through
         * this, and showTitledDialog hands it to its listener classes.
         */
        fun onConfirm()
        fun onCancel()
    }

    @JvmStatic
    fun showShareDialog(context: Context, shareListener: ShareListener): Dialog {
        // Style ff, 280 dp wide, background drawable su and 0.4 dim.
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val inflater = LayoutInflater.from(context)
        var params: WindowManager.LayoutParams? = null
        val group: ViewGroup = inflater.inflate(qnet.note.app.R.layout.dg, null) as ConstraintLayout
        // The listener runs after dismiss, with true. The other button only closes.
        group.findViewById<View>(qnet.note.app.R.id.a15).setOnClickListener {
            dialog.dismiss()
            shareListener.onShareResult(true)
        }
        group.findViewById<View>(qnet.note.app.R.id.a1_).setOnClickListener {
            dialog.dismiss()
        }
        // Back dismisses on key down. Returning false lets the dialog's own back handling still
        // run.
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
        return dialog
    }

    @JvmStatic
    fun showLockingDialog(context: Context, onLockingInterface: ConfirmListener): Dialog {
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val inflater = LayoutInflater.from(context)
        var params: WindowManager.LayoutParams? = null
        val group: ViewGroup = inflater.inflate(qnet.note.app.R.layout.d3, null) as ConstraintLayout
        // The background of the a8k image is cleared to no resource.
        group.findViewById<ImageView>(qnet.note.app.R.id.a8k).setBackgroundResource(0)
        // onPositive leaves the dialog open, and the caller closes it through the returned dialog.
        group.findViewById<View>(qnet.note.app.R.id.a15).setOnClickListener {
            onLockingInterface.onPositive()
        }
        group.findViewById<View>(qnet.note.app.R.id.a1_).setOnClickListener {
            dialog.dismiss()
            onLockingInterface.onNegative()
        }
        // Back closes and reports onNegative on key down, returning false so that default handling
        // continues.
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
        // show is not guarded here, so a failure propagates and nothing is logged.
        dialog.show()
        AnalyticsLogger.getInstance().logUserEvent("photo_edit_dialog_show")
        return dialog
    }

    @JvmStatic
    fun showTipDialog(
        context: Context,
        title: String,
        subtitle: String,
        flag: Boolean,
        addCategoryListener: AddCategoryListener?
    ) {
        // Style fc. The title and subtitle are plain strings put into amd and am_.
        val dialog = Dialog(context, R.style.fc)
        var window: Window?
        val view = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.ky, null)
        view?.findViewById<TextView>(qnet.note.app.R.id.amd)?.text = title
        view?.findViewById<TextView>(qnet.note.app.R.id.am_)?.text = subtitle
        // s9 dismisses and then calls onConfirm. gw calls onCancel and then dismisses.
        view?.findViewById<View>(qnet.note.app.R.id.s9)?.setOnClickListener {
            dialog.dismiss()
            addCategoryListener?.onConfirm()
        }

        view?.findViewById<View>(qnet.note.app.R.id.gw)?.setOnClickListener {
            addCategoryListener?.onCancel()
            dialog.dismiss()
        }

        // flag swaps the v5 image for drawable acn. Otherwise the layout's own image stays.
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
        // Back reports onCancel and closes on key down, the same as gw.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                addCategoryListener?.onCancel()
                dialog.dismiss()
            }
            false
        }
        window = dialog.window
        if (window != null) {
            // The width comes from R.dimen.m_, and a height of -2 is WRAP_CONTENT.
            window.setLayout(App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.m_), -2)
        }
        try {
            dialog.show()
            // Logged only after a successful show.
            AnalyticsLogger.getInstance().logUserEvent("iap_main_show_stay_s")
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showPromoDialog(
        context: Activity,
        message: Int,
        title: Int
    ): Dialog {
        // Style ff. message is used as an image resource for adv, and title as the text resource
        // for a2m.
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
        // ap is forced visible when it is present.
        if (promoToolsButton != null) {
            promoToolsButton.visibility = View.VISIBLE
        }
        dialogPromoTitle = promoLayout?.findViewById<ImageView>(qnet.note.app.R.id.adv)
        dialogPromoTitle?.setImageResource(message)
        dialogPromoMessage?.setText(title)
        if (promoIapTip != null) {
            // The tip formats the stored series count into R.string.om.
            promoIapTip.text =
                App.app.resources.getString(
                    qnet.note.app.R.string.om,
                    App.userConfig?.seriesNotesNum.toString()
                )
        }
        // The action hides ap, the close icon and the tip, then hands off to toolsVIP.
        actionButton?.setOnClickListener {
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
            // The screen width less 60 dp, with 0.7 dim.
            lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60)
        }
        if (lp != null) {
            lp.alpha = 1.0f
        }
        dialogWindow?.setAttributes(lp)
        dialogWindow?.setDimAmount(0.7f)
        // Back closes on key down and returns false.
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

    /**
     * The promo's action: its views are already hidden; opens the purchase page and closes the dialog.
     */
    private fun toolsVIP(context: Activity, toolsButton: View?, actionIcon: View?, iapTip: View?, layout: View?, dialog: Dialog) {
        // Launches with the user config and the string promo_tools, then closes the dialog.
        PicPickerLauncher.launch(context, App.userConfig, "promo_tools")
        dialog.dismiss()
    }

    /** Opens the repeat picker; the picked option is shown in repeatView and handed to onPicked. */
    private fun showRepeatItemMenu(activity: FragmentActivity, repeatView: TextView, current: RecurrenceOption?, onPicked: (RecurrenceOption) -> Unit) =
        RepeatClickListener(activity, Ref.ObjectRef<RecurrenceOption>().apply { element = current }, repeatView, onPicked).onClick(null)

    @JvmStatic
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
        // Style fb. The d4 layout is also used by showAlarmDateDialog, which binds the same ids.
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
        // The confirm and cancel buttons unregister this receiver, and back does too.
        context.registerReceiver(alarmFileNameReceiver, intentFilter)
        builder.setOnCancelListener { context.unregisterReceiver(alarmFileNameReceiver) }

        mCalendar = Calendar.getInstance()

        // Without an alarm, the starting time is the note's last modification time.
        recurrencePickerMillis = noteTemp.lastModification
        // No alarm: textView and its prefix are hidden and no previous rule is restored.
        if (!hasAlarm) {
            textView.visibility = View.GONE
            textViewTimePrefix.visibility = View.GONE
            initialRule = null
        } else {
            // Below Android 8.0 (API 26), textView is hidden even when an alarm exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                textView.visibility = View.GONE
            }
            // The first comma-separated piece of the alarm string, parsed as a Long. A null alarm,
            // or a piece that is not a number, gives null, and the start time then falls back to
            // now.
            recurrencePickerMillis = noteTemp.alarm?.substringBefore(",")?.toLongOrNull()
            if (!TextUtils.isEmpty(App.userConfig.ringtonName)) {
                val fileName: String? = DrawableLoader.getFileName(Uri.parse(App.userConfig.ringtonName))
                if (fileName != null) {
                    try {
                        // Show the ringtone's file name without its extension
                        if (fileName.isNotEmpty())
                            // A name without a dot makes indexOf return -1, substring throws, and
                            // the catch shows the whole name. For example, bell.mp3 shows bell,
                            // and bell also shows bell.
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
        // Seeds the working calendar. Every later date or time pick edits this one object, and
        // confirm reads it.
        mCalendar.timeInMillis = endTime
        // Calendar months are 0-based while the CalendarView takes 1-based months, hence the +1.
        // onCalendarSelect subtracts 1 on the way back.
        sublimePickerFragment.scrollToCalendar(mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH] + 1,
            mCalendar[Calendar.DAY_OF_MONTH], true)
        // Only the time of day is shown here, and the month label comes from setDateText.
        textAlarm.text = DateUtils.formatDateTime(context,
            endTime,
            DateUtils.FORMAT_SHOW_TIME)

        // Cancel: unregisters the ringtone receiver and closes the dialog
        v.findViewById<View>(qnet.note.app.R.id.alv).setOnClickListener {
            // A fresh Ref holding the current receiver is made on each click and passed to
            // CancelEditTimeListener with the activity and the dialog.
            CancelEditTimeListener(context, Ref.ObjectRef<BroadcastReceiver?>().apply { element = alarmFileNameReceiver }, builder).onClick(it)
        }

        // Confirm the chosen time and repeat option
        btnCancel = v.findViewById<View>(qnet.note.app.R.id.am9)
        // btnCancel is bound to am9 and confirms: it unregisters once, dismisses, then reports the
        // working calendar's time and the last repeat option.
        btnCancel.setOnClickListener {
            if (alarmFileNameReceiver != null) {
                // Nulled after unregistering, so a second confirm click cannot unregister the same
                // receiver again.
                context.unregisterReceiver(alarmFileNameReceiver)
                alarmFileNameReceiver = null
            }
            // dismiss rather than cancel, so the cancel listener does not try to unregister again.
            builder.dismiss()
            listener?.onRecurrenceSet(mCalendar.timeInMillis, lastRecurrenceOption)
        }

        //Previous month
        v.findViewById<View>(R.id.yi).setOnClickListener {
            sublimePickerFragment.scrollToPre(false)
        }

        //Next month
        v.findViewById<View>(R.id.yh).setOnClickListener {
            sublimePickerFragment.scrollToNext(false)
        }

        // Time picker
        v.findViewById<View>(qnet.note.app.R.id.aka).setOnClickListener {
            // The picker is always 24-hour here, unlike showAlarmDateDialog, which follows the
            // device setting.
            val dialog = TimePickerDialog(context,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    // Only hour and minute change. The date, seconds and milliseconds stay as they
                    // are in the working calendar.
                    mCalendar.set(Calendar.MINUTE, minute)

                    textAlarm.text = DateUtils.formatDateTime(context,
                        mCalendar.timeInMillis,
                        DateUtils.FORMAT_SHOW_TIME)
                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true)
            dialog.show()
        }
        // Repeat menu
        v.findViewById<View>(qnet.note.app.R.id.aay).setOnClickListener(View.OnClickListener {
            // The picked option is written back to lastRecurrenceOption, which the confirm button
            // reads.
            showRepeatItemMenu(context, textViewRepeat, lastRecurrenceOption) { option ->
                lastRecurrenceOption = option
            }
        })

        v.findViewById<View>(qnet.note.app.R.id.abh).setOnClickListener(View.OnClickListener {
            // Reports onCancel without closing the dialog or unregistering the receiver.
            listener?.onCancel()
        })

        // Restore the repeat option saved in the previous rule
        lastRecurrenceOption = RecurrenceOption.DOES_NOT_REPEAT
        if (initialRule != null) {
            // Checked against the enum names in the order daily, weekly, monthly, yearly, so a
            // rule containing WEEKLY yields WEEKLY with label un. A rule naming none of them keeps
            // DOES_NOT_REPEAT and the layout's label.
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
        // num is a string resource id used for the title.
        tv.setText(num)

        // First day of the week from the user's settings
        val firstWeekStart = App.userConfig.defaultStartWeek
        // Values other than 0, 1 and 2 leave the calendar's own week start.
        when (firstWeekStart) {
            0 -> sublimePickerFragment.setWeekStarWithSun()
            1 -> sublimePickerFragment.setWeekStarWithMon()
            2 -> sublimePickerFragment.setWeekStarWithSat()
        }
        // The month label starts from the working calendar's month, made 1-based.
        setDateText(textViewTime, mCalendar[Calendar.MONTH] + 1,
            mCalendar[Calendar.YEAR])
        sublimePickerFragment.setOnCalendarSelectListener(object : OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // Replaces year, month and day and keeps hour and minute. The library's month is
                // 1-based, so 1 is subtracted, and the !! throws if the library passes null.
                mCalendar.set(calendar!!.year, calendar.month - 1, calendar.day)
                setDateText(textViewTime, calendar.month,
                    calendar.year)
            }

            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
            }
        })

        builder.setCanceledOnTouchOutside(false)
        builder.setContentView(v)
        // The window width less twice R.dimen.lq, or 350 dp in landscape or large layouts. A
        // height of -2 wraps the content.
        var width = App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.lq)
        var maxlength = ScreenUtils.getWindowWidth(context) - 2 * width
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            maxlength = ScreenUtils.dpToPx(350)
        }
        val window = builder.window
        window?.setLayout(maxlength, -2)
        try {
            // Logged before show, and a failing show is swallowed.
            AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_show")
            builder.show()
        } catch (e: Exception) {
        }
    }


    interface ActionCallback {
        /**
         * showShareAppDialog calls this on share, and showEditDeleteDialog hands it to
         * DeleteDialogConfirmListener.
         */
        fun onConfirm()
    }

    interface QrSaveListener {
        /**
         * showWhatsappQrDialog passes the jy CardView to saveQR before closing.
         */
        fun saveQR(qrView: View)
    }

    @JvmStatic
    fun showShareAppDialog(activity: Activity, clickCallback: ActionCallback?, contentRes: Int) {
        if (activity.isFinishing) {
            return
        }

        val viewGroup =
                LayoutInflater.from(activity).inflate(qnet.note.app.R.layout.dx, null, false)
        val shareView = viewGroup.findViewById<TextView>(R.id.g7)
        val laterView = viewGroup.findViewById<TextView>(R.id.g6)
        val contentView = viewGroup.findViewById<TextView>(qnet.note.app.R.id.mi)

        // contentRes is a string resource id used for the body.
        contentView.setText(contentRes)

        val dialog = CustomDialog.Builder(activity)
                .setCustomView(viewGroup)
                .build()
        dialog.show()
        // Logged right after show.
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("sidebar_shareapp_show")

        // guards against a second share click
        val clickLock = booleanArrayOf(false)
        shareView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (clickLock[0]) return
                clickLock[0] = true
                // The callback runs before dismiss. The lock stays set, so any later click does
                // nothing.
                clickCallback?.onConfirm()
                dialog.dismiss()
            }
        })

        // Later closes the dialog without calling the callback.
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

    @JvmStatic
    fun showBottomDialog(context: Context, callback: PickerCallback?) {
        // Style fa, anchored at the bottom of the screen.
        val dialog = Dialog(context, R.style.fa)
        val scrollView: LinearLayout =
                LayoutInflater.from(context).inflate(R.layout.ca, null) as LinearLayout
        val photo = scrollView.findViewById<View>(R.id.bm)
        val shot = scrollView.findViewById<View>(R.id.bj)
        val cancel = scrollView.findViewById<View>(R.id.a2x)
        photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // photo reports 0 and shot reports 1 through onIntervalChanged before closing,
                // while cancel reports nothing.
                callback?.onIntervalChanged(0)
                dialog.dismiss()
            }
        })
        shot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback?.onIntervalChanged(1)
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
        params?.setGravity(Gravity.BOTTOM)
        val lp = params?.attributes
        lp?.x = 0
        lp?.y = 0
        if (lp != null) {
            // The full display width, or 350 dp in landscape or large layouts.
            lp.width = context.resources.displayMetrics.widthPixels
        }
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            if (lp != null) lp.width = ScreenUtils.dpToPx(350)
        }
        // measure(0, 0) measures with no constraint on either axis, and the window height is fixed
        // to that measured height.
        scrollView.measure(0, 0)
        lp?.height = scrollView.measuredHeight
        params?.attributes = lp
        try {
            dialog.show()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showPopupMenu(context: Activity, parentView: View, viewCallback: (View) -> Unit, viewOnClick: (View) -> Unit): PopupWindow {
        val contentView: View = LayoutInflater.from(parentView.context).inflate(
				qnet.note.app.R.layout.di, null)
        // Each part of the width is rounded on its own: at density 2.625, 31.5 rounds to 32 and
        // 535.5 to 536, so the popup is 568 px wide.
        // use width with margin
        val popupWindow: PopupWindow = PopupWindow(
				contentView, ((Resources.getSystem().displayMetrics.density * 12).roundToInt()
                + (Resources.getSystem().displayMetrics.density * 204).roundToInt()),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // With a background set and isOutsideTouchable on, a tap outside closes the popup.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup is not focusable, so key events, back included, keep going to the activity.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true

        val parent: LinearLayout = contentView.findViewById(qnet.note.app.R.id.i8)
        // Each row of i8 reports itself to viewOnClick and then closes the popup. i is a fresh
        // value on each iteration, so each click sees its own row.
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewOnClick(parent.getChildAt(i))
                    popupWindow.dismiss()
                }
            })
        }
        // The caller gets the whole content view before it is measured.
        viewCallback(contentView)
        // Measured once the callback has hidden the unused rows, so placement uses the shown rows.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        // location[1] is the anchor's top edge on screen.
        parentView.getLocationOnScreen(location)

        val rect = Rect()
        context.window.decorView.getWindowVisibleDisplayFrame(rect)
        // The top of the visible frame is taken as the status bar height.
        val statusBarHeight = rect.top
        // The room above the anchor and below the status bar.
        val maxAllowHeight: Int = ((location[1] - statusBarHeight))

        // navBarHeight holds the full screen height from ScreenUtils and is used as the bottom
        // limit.
        val navBarHeight: Int = ScreenUtils.getScreenHeight(context)
        // open above the anchor when there is too little room below it
        if (contentView.measuredHeight / 2 > (navBarHeight - (((location[1]) + parentView.height)))) {
            // For example, a 2000 px screen with the anchor's top at 1700 and a 100 px anchor
            // leaves 200 below. Half of a 500 px popup is 250, which is over 200, so the popup
            // opens above and is capped to the room above if it is taller than that.
            if (contentView.measuredHeight > maxAllowHeight) {
                popupWindow.height = maxAllowHeight
            }
            // Shifting up by the popup and anchor heights moves the popup from below the anchor to
            // above it.
            popupWindow.showAsDropDown(parentView, 0, ((-1) * (contentView.measuredHeight + parentView.height)))
        } else {
            // capped to the room below; the rows scroll in it
            popupWindow.height = min(contentView.measuredHeight, navBarHeight - location[1] - parentView.height)
            // For example, a 300 px popup with 200 px free below gets a height of 200.
            popupWindow.showAsDropDown(parentView, 0, 0)
        }

        return popupWindow
    }

    @JvmStatic
    fun showCalendarTip(parentView: View, context: Activity): PopupWindow {
        val contentView: View = context.layoutInflater
                .inflate(qnet.note.app.R.layout.cr, null)
        // Measured before the popup is built, so its width is known for the offset below.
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
        // Only these three language codes switch to the mirrored close icon and background.
        var _isRtl = "fa" == Locale.getDefault().language
                || "ar" == Locale.getDefault().language
                || "ur" == Locale.getDefault().language
        if (_isRtl) {
            ivClose.setImageResource(qnet.note.app.R.drawable.zj)
            contentView.findViewById<TextView>(qnet.note.app.R.id.alu).setBackgroundResource(qnet.note.app.R.drawable.zh)
        }
        try {
            // Right-to-left uses 4 dp, otherwise the popup width less 4 dp. The popup is shown at
            // Gravity.END and shifted left by this margin. At density 2, a 600 px popup shifts by
            // 592 px.
            val margin: Int = (if (_isRtl) ScreenUtils.dpToPx(4) else (popupWindow.contentView.measuredWidth
                    - ScreenUtils.dpToPx(4)))
            popupWindow.showAsDropDown(parentView, -margin, 0, Gravity.END)
        } catch (e: Exception) {
        }
        // Logged even when show fails.
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("time_calendar_show")
        return popupWindow
    }

    /** The one-time guide to categories (MainActivity, from 2 notes on): OK opens the category page. */
    @JvmStatic
    fun showCategoryGuide(activity: Activity, isEdit: Boolean, type: Int) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(qnet.note.app.R.string.category_guide_title)
            .setMessage(qnet.note.app.R.string.category_guide_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(Intent(activity, notes.pro.android.notepad.ui.activities.CategorySettingActivity::class.java))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun showWhatsappQrDialog(context: Context, saveListener: QrSaveListener?) {
        // Style fd, 312 dp wide, and not closed by outside touches.
        val dialog: Dialog = Dialog(context, qnet.note.app.R.style.fd)
        val qr: View? = LayoutInflater.from(context)
                .inflate(qnet.note.app.R.layout.l5, null)
        val qrView: CardView? = qr?.findViewById(qnet.note.app.R.id.jy)
        qr?.findViewById<View>(qnet.note.app.R.id.s9)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The card is saved through the listener only when both exist, and the dialog
                // closes either way.
                if (qrView != null) saveListener?.saveQR(qrView)
                dialog.dismiss()
            }
        })

        qr?.findViewById<View>(qnet.note.app.R.id.gw)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(qr)
        dialog.window?.setLayout(ScreenUtils.dpToPx(312),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
            // Logged only after show succeeds.
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("whatsapp_qr_dialog_show")
        } catch (e: Exception) {
        }
    }

    @JvmStatic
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

        // The working calendar. Date picks, time picks and the confirm button all read and change
        // it.
        var c = Calendar.getInstance()
        var repeat: SublimeRecurrencePicker.RecurrenceOption? = null
        // Set once the user picks a time, and read by confirm.
        var timePicked = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tvDot.visibility = View.GONE
        }

        // The start time comes from DateHelper.ensureFuture, given the alarm, which may be null.
        val todayStart = DateHelper.ensureFuture(alarm)
        if (!TextUtils.isEmpty(App.userConfig.getRingtonName())) {
            val name = DrawableLoader.getFileName(
					Uri.parse(App.userConfig.getRingtonName()))
            if (name != null) {
                try {
                    if (name.length > 0) {
                        val suffixPt = name.indexOf(".")
                        // A name with no dot makes substring throw, and the catch shows the whole
                        // name.
                        tvTime.text = name.substring(0, suffixPt)
                    }
                } catch (e: Exception) {
                    tvTime.text = name
                }
            }
        }

        c.timeInMillis = todayStart
        // Month +1 because Calendar months are 0-based and the CalendarView takes 1-based months.
        calendarView.scrollToCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), true)
        val date: String? = DateUtils.formatDateTime(context, todayStart, DateUtils.FORMAT_SHOW_TIME)
        tvDate.text = date

        root.findViewById<View>(qnet.note.app.R.id.alv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel only closes, and no listener is told.
                dialog.dismiss()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.am9).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // a new date keeps the time of day of the existing alarm, unless a time was picked
                if (isEdit == false && alarm != null && !timePicked) {
                    // For example, with an alarm at 09:30 and a new date picked without a time,
                    // the result is 09:30 on the new date. With a picked time, isEdit true or no
                    // alarm, the calendar keeps what it holds.
                    val last: Calendar = Calendar.getInstance()
                    last.timeInMillis = alarm
                    c.set(Calendar.HOUR_OF_DAY, last.get(Calendar.HOUR_OF_DAY))
                    c.set(Calendar.MINUTE, last.get(Calendar.MINUTE))
                }
                // isEdit true adds a reminder, false edits the one at alarm; the note's reminder
                // list takes the result by broadcast
                TimeSaveClickListener(null, isEdit, Ref.ObjectRef<Calendar>().apply { element = c }, Ref.ObjectRef<RecurrenceOption>().apply { element = repeat }, alarm).onClick(v)
                // After TimeSaveClickListener has handled the save, the listener hears the same
                // time and repeat option.
                reminderListener?.onRecurrenceSet(c.timeInMillis, repeat)
            }
        })
        root.findViewById<View>(R.id.yi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                calendarView.scrollToPre(false)
            }
        })
        root.findViewById<View>(R.id.yh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                calendarView.scrollToNext(false)
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.aka).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The 24-hour choice follows the device setting, and picking a time marks
                // timePicked.
                TimePickerDialog(context, { _, hourOfDay, minute ->
                    timePicked = true
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    c.set(Calendar.MINUTE, minute)
                    tvDate.text = DateUtils.formatDateTime(context, c.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.aay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Options and labels share one order, so which indexes both. Does-not-repeat is
                // not among them.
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
                android.app.AlertDialog.Builder(context).setItems(labels) { picker, which ->
                    repeat = options[which]
                    // The picked label replaces the repeat text.
                    tvRepeat.text = labels[which]
                    picker.dismiss()
                }.show()
            }
        })
        root.findViewById<View>(qnet.note.app.R.id.abh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reports onCancel without closing the dialog.
                reminderListener?.onCancel()
            }
        })

        repeat = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT // Default no repeat
        if (recurrence != null) {
            // Uses the same first-match order as showReminderDialog: daily, weekly, monthly, then
            // yearly.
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

        // titleRes is a string resource id used for the title.
        root.findViewById<TextView>(qnet.note.app.R.id.akq).setText(titleRes)

        // A week start of 0, 1 or 2 picks one of these CalendarView calls; any other value leaves
        // the view as inflated.
        when (App.userConfig.getWeekStart()) {
            0 -> calendarView.setWeekStarWithSun()
            1 -> calendarView.setWeekStarWithMon()
            2 -> calendarView.setWeekStarWithSat()
        }

        // The month label starts from the working calendar's month, made 1-based.
        setDateText(tvMonth, (c.get(Calendar.MONTH) + 1), c.get(Calendar.YEAR))

        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
            }

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // Year, month and day are replaced and the time of day is kept. The library's
                // month is 1-based.
                c.set(Calendar.MONTH, calendar.month - 1)
                c.set(Calendar.DAY_OF_MONTH, calendar.day)
                c.set(Calendar.YEAR, calendar.year)
                setDateText(tvMonth, (calendar.month), calendar.year)
            }
        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(root)
        // The window width less twice R.dimen.lq, or 350 dp in landscape or large layouts.
        var width: Int = (App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.lq) * 2)
        width = ScreenUtils.getWindowWidth(context) - width
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            width = ScreenUtils.dpToPx(350)
        }
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            // Logged before show.
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_alarm_dialog_show")
            dialog.show()
        } catch (e: Exception) {
        }
    }

    interface TagListener {
        /**
         * showTagDialog and showRenameCategoryDialog hand this to their listener classes.
         * tagEdited takes the tag and newTag.
         */
        fun tagDeleted(tag: String?)
        fun tagAdded(tag: String?)
        fun tagEdited(tag: String?, newTag: String?)
    }

    @JvmStatic
    fun showLinkDialog(activity: Activity, link: String, listener: DeleteConfirmListener?) {
        val factory = LayoutInflater.from(activity)
        val dialogView = factory.inflate(qnet.note.app.R.layout.f6, null, false)
        val tvConfirm = dialogView.findViewById<TextView>(qnet.note.app.R.id.a7a)
        val tvCancel = dialogView.findViewById<TextView>(qnet.note.app.R.id.o6)
        val tvTitle = dialogView.findViewById<TextView>(qnet.note.app.R.id.a04)
        // The link string itself becomes the title text.
        tvTitle.setText(link)

        val dialog: Dialog = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()
        dialog.show()

        // Confirm and cancel use the same listener classes as showPromoDialog, with this dialog.
        tvConfirm.setOnClickListener(DeleteConfirmClick(listener, dialog))

        tvCancel.setOnClickListener(DeleteCancelDialogClick(listener, dialog))
        val window = dialog.window

        // Sized after show: the window width less twice R.dimen.md, or 350 dp in landscape or
        // large layouts, with 0.7 dim.
        val margin = App.app.resources
            .getDimensionPixelSize(R.dimen.md)
        var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            dialogWidth = ScreenUtils.dpToPx(350)
        }
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        window?.setDimAmount(0.7f)
    }

    @JvmStatic
    fun showTagDialog(activity: Activity, tagStr: String, shareTag: Boolean, listener: TagListener?) {
        // Nothing is shown when the activity is finishing.
        if (activity.isFinishing) return

        // Shared with the tag listeners and the adapter, which work on the same list
        val tagsArray = Ref.ObjectRef<MutableList<String>>()
        tagsArray.element = ArrayList()

        // Empty pieces are dropped, so a,,b gives a and b, and an empty tagStr gives an empty
        // list.
        if (!TextUtils.isEmpty(tagStr)) {
            for (keyOrSeq in tagStr.split(",")
                .toTypedArray()) {
                if (!TextUtils.isEmpty(keyOrSeq)) {
                    tagsArray.element!!.add(keyOrSeq)
                }
            }
        }

        val factory = LayoutInflater.from(activity)
        val dialogView = factory.inflate(qnet.note.app.R.layout.ci, null, false)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.g7)
        val tvCancel = dialogView.findViewById<TextView>(R.id.g6)

        val tagEditText = dialogView.findViewById<EditText>(qnet.note.app.R.id.q4)

        val tagLayout = dialogView.findViewById<TagFlowLayout>(R.id.r3)

        // The adapter gets the Ref and the list it holds at this moment.
        val adapter = TagLabelAdapter(activity, tagLayout, tagsArray, tagsArray.element)

        val dialog: CustomDialog = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()
        dialog.show()

        KeyboardUtils.showSoftInput(tagEditText)

        // Tag taps go to TagSelectListener with the field and the Ref.
        tagLayout.setOnTagClickListener(TagSelectListener(tagEditText, tagsArray))


        tagLayout.setAdapter(adapter)
        // The tag layout stays hidden unless shareTag is true.
        tagLayout.visibility = View.GONE
        if (shareTag) {
            tagLayout.visibility = View.VISIBLE
        }


        // Confirm gives TagAddClickListener the field, the activity, the listener and the dialog,
        // but not the tag list.
        tvConfirm.setOnClickListener(
            TagAddClickListener(
                tagEditText,
                activity,
                listener,
                dialog
            )
        )

        // Cancel gets the dialog and the activity.
        tvCancel.setOnClickListener(ActivityCancelClickListener(dialog, activity))
        val window = dialog.window
        window?.setDimAmount(0.7f)
    }

    @JvmStatic
    fun showEditDeleteDialog(
        activity: Activity,
        listener: ActionCallback?,
        strRes: Int,
        tipRes: Int,
        color: Int
    ) {
        if (activity.isFinishing) return
        val factory = LayoutInflater.from(activity)
        val dialogView = factory.inflate(qnet.note.app.R.layout.d0, null, false)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.g7)
        val tvCancel = dialogView.findViewById<TextView>(R.id.g6)
        val tvTitle = dialogView.findViewById<TextView>(qnet.note.app.R.id.mi)
        val tvTip = dialogView.findViewById<TextView>(qnet.note.app.R.id.ake)

        // The title and the tip are both string resource ids.
        tvTitle.setText(strRes)
        tvTip.setText(tipRes)

        val dialog: CustomDialog = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()
        dialog.show()
        // Logged right after show.
        AnalyticsLogger.shared().logUserEvent("edit_more_delete_show")

        // A one-element flag, false at the start, shared with DeleteDialogConfirmListener along
        // with the callback, the activity, color and the dialog.
        val confirm = booleanArrayOf(false)
        tvConfirm.setOnClickListener(
            DeleteDialogConfirmListener(
                confirm,
                listener,
                activity,
                color,
                dialog
            )
        )

        // Cancel needs only the dialog.
        tvCancel.setOnClickListener(DeleteDialogCancelListener(dialog))
        val window = dialog.window
        window?.setDimAmount(0.7f)
    }

    interface NoteActionListener {
        /**
         * In showShareDialog, the text, recording, image, PDF and picture rows each go to a
         * listener class that is given this interface and the note.
         */
        fun onShareTextOnly(note: Note?)
        fun onShareRecordingOnly(note: Note?)
        fun onShareImageOnly(note: Note?)
        fun onExportPdf(note: Note?)
        fun onSaveAsPicture(note: Note?)
    }


    @JvmStatic
    fun showDiscountDialog2(
        activity: Activity,
        dialog2Percent: Boolean,
        listener: ConfirmListener2,
        discount: String
    ) {
        if (activity.isFinishing) return
        val factory = LayoutInflater.from(activity)
        val dialogView = factory.inflate(qnet.note.app.R.layout.e2, null, false)
        val tvConfirm = dialogView.findViewById<TextView>(qnet.note.app.R.id.bo)
        val dismissDialog = dialogView.findViewById<ImageView>(qnet.note.app.R.id.gw)


        // Only the exact strings 30% and 10% change the button text. Any other discount keeps the
        // layout's text.
        if ("30%" == discount) {
            tvConfirm?.setText(qnet.note.app.R.string.n3)
        } else if ("10%" == discount) {
            tvConfirm?.setText(qnet.note.app.R.string.n2)
        }
        val bg = dialogView.findViewById<ImageView>(qnet.note.app.R.id.v7)

        // dialog2Percent selects background acn, otherwise aco.
        if (dialog2Percent) {
            bg.setBackgroundResource(qnet.note.app.R.drawable.acn)
        } else {
            bg.setBackgroundResource(qnet.note.app.R.drawable.aco)
        }


        // Pulses the confirm button around its own center
        val thirdScale = ScaleAnimation(
            1f, 1.1f, 1f, 1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // 750 ms in each direction, reversing forever, so one pulse takes 1.5 s.
        thirdScale.duration = 750
        thirdScale.setRepeatMode(Animation.REVERSE)
        thirdScale.setRepeatCount(Animation.INFINITE)
        tvConfirm.startAnimation(thirdScale)

        val builder = AlertDialog.Builder(activity).setView(dialogView)

        val dialog = builder.create()
        // The close icon goes to AlertDismissClickListener and the button to CancelClickListener,
        // both with the dialog and the listener. Back goes to KeyDismissListener with the listener
        // only.
        dismissDialog.setOnClickListener(AlertDismissClickListener(dialog, listener))

        tvConfirm.setOnClickListener(CancelClickListener(dialog, listener))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(KeyDismissListener(listener))

        // Shown before sizing. The window background and width are applied afterwards, and a
        // failure there is swallowed.
        dialog.show()
        try {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val margin = activity.resources
                .getDimensionPixelSize(qnet.note.app.R.dimen.mp)
            // The window width less twice R.dimen.mp, or 350 dp in landscape or large layouts.
            var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
            if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
                dialogWidth = ScreenUtils.dpToPx(350)
            }
            dialog.window!!.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showBottomDialog(context: Activity, listener: AddCategoryListener?): Dialog {
        // Style ff. s9 goes to FreeTrialClickListener, gw to CancelCategoryListener and back to
        // BottomDialogBackKeyListener, each with the listener and the dialog.
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(qnet.note.app.R.layout.e6, null) as FrameLayout
        val recordView = view.findViewById<View>(qnet.note.app.R.id.s9)
        recordView.setOnClickListener(FreeTrialClickListener(context, dialog, listener))

        val dismissView = view.findViewById<View>(qnet.note.app.R.id.gw)
        dismissView.setOnClickListener(CancelCategoryListener(listener, dialog))

        dialog.setOnKeyListener(BottomDialogBackKeyListener(listener, dialog))
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        // Pinned to the bottom at x and y 0, at the full display width or 350 dp, with the height
        // fixed to the content's unconstrained measured height.
        dialogWindow?.setGravity(Gravity.BOTTOM)
        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
        }
        lp?.x = 0 // 新位置X坐标
        lp?.y = 0

        lp?.width = context.resources.displayMetrics.widthPixels

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        view.measure(0, 0)
        lp?.height = view.measuredHeight

        dialogWindow?.attributes = lp
        dialogWindow?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
            // Logged only when show succeeds.
            AnalyticsLogger.shared().logUserEvent("tool_pic_VIP_freeTrial_show")
        } catch (e: Exception) {
        }

        return dialog
    }


    @JvmStatic
    fun showShareDialog(
        enableSavePdf: Boolean,
        assistBtn: Boolean,
        activity: Activity,
        note: Note,
        listener: NoteActionListener?
    ) {
        val dialog =
            Dialog(activity, R.style.fc)
        val mInflater = LayoutInflater.from(activity)
        val actionMenu = mInflater.inflate(R.layout.jv, null, false)
        val textOnly = actionMenu.findViewById<TextView>(R.id.ajr)
        val imageText = actionMenu.findViewById<TextView>(R.id.vk)
        val audioText = actionMenu.findViewById<TextView>(R.id.aa8)
        val shareImage = actionMenu.findViewById<TextView>(R.id.ac9)
        val noteContainer = actionMenu.findViewById<View>(R.id.a8_)
        // The PDF row is hidden unless enableSavePdf is true.
        if (!enableSavePdf) {
            noteContainer.visibility = View.GONE
        }


        // Stay true while the note has image / audio attachments
        val noImage = Ref.BooleanRef()
        noImage.element = true
        val noAudio = Ref.BooleanRef()
        noAudio.element = true

        // Attachments are counted by MIME type: JPEG and PNG as images, AMR as audio, and anything
        // else as neither. For example, two JPEGs and a PDF give 2 images and no audio, so the
        // recording row hides and noAudio becomes false.
        if (note.attachmentsList != null && note.attachmentsList.size > 0) {
            var imageNum = 0
            var audioNum = 0
            for (fi in note.attachmentsList) {
                // Each element is cast to Attachment, and any other type throws
                // ClassCastException.
                val attachment = fi as Attachment
                if (attachment.mime_type == "image/jpeg" || attachment.mime_type == "image/png") {
                    imageNum++
                } else if (attachment.mime_type == "audio/amr") {
                    audioNum++
                }
            }
            if (imageNum == 0) {
                imageText?.visibility = View.GONE
                noImage.element = false
            }
            if (audioNum == 0) {
                audioText?.visibility = View.GONE
                noAudio.element = false
            }
        } else {
            // With no attachments, both rows hide and both flags become false.
            audioText?.visibility = View.GONE
            imageText?.visibility = View.GONE
            noImage.element = false
            noAudio.element = false
        }


        // The text, image, recording and picture rows all get both flags, and the PDF row gets
        // neither.
        textOnly?.setOnClickListener(
            ShareTextOnlyListener(listener, note, dialog, noImage, noAudio)
        )


        imageText?.setOnClickListener(
            ShareImageClickListener(listener, note, dialog, noImage, noAudio)
        )


        audioText?.setOnClickListener(
            ShareRecordingOnlyListener(listener, note, dialog, noImage, noAudio)
        )


        noteContainer?.setOnClickListener(SavePdfClickListener(listener, note, dialog))


        shareImage?.setOnClickListener(
            ShareSaveAsPicListener(listener, note, dialog, noImage, noAudio)
        )


        dialog.setContentView(actionMenu)
        // Outside taps close the dialog, and back goes to BackKeyListener with the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(actionMenu)
        dialog.setOnKeyListener(BackKeyListener(dialog))

        val margin = App.app.resources
            .getDimensionPixelSize(R.dimen.md)
        // The window width less twice R.dimen.md, or 350 dp in landscape or large layouts.
        var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            dialogWidth = ScreenUtils.dpToPx(350)
        }
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        try {
            // The flag, the logging and show share one try, so an exception in any step before
            // show means the dialog is not shown.
            App.userConfig!!.isVipDialogShown = true
            AnalyticsLogger.shared().logUserEvent(
                if (assistBtn) "home_show_show" else "share_dialog_show"
            )

            // The event comes from the two flags. Images and audio log share_dialog_show_1234, or
            // home_share_show14 from the assist button. Images only log share_dialog_show_124, or
            // home_share_show1234. Audio only logs share_dialog_show_134 either way. Neither logs
            // share_dialog_show_14, or home_share_show124.
            val event: String
            if (noImage.element && noAudio.element) {
                event = if (assistBtn) {
                    "home_share_show14"
                } else {
                    "share_dialog_show_1234"
                }
            } else if (noImage.element && !noAudio.element) {
                event = if (assistBtn) {
                    "home_share_show1234"
                } else {
                    "share_dialog_show_124"
                }
            } else if (!noImage.element && noAudio.element) {
                event = "share_dialog_show_134"
            } else {
                event = if (assistBtn) {
                    "home_share_show124"
                } else {
                    "share_dialog_show_14"
                }
            }
            AnalyticsLogger.shared().logUserEvent(event)

            dialog.show()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showCheckDialog(
        activity: Activity,
        titleRes: Int,
        detail: Int,
        shareRes: Int,
        listener: DeleteConfirmListener?
    ) {
        // Style fc. a74 goes to CheckDialogConfirmListener, gw to DeleteCancelDialogClick and back
        // to CheckDialogBackKeyListener, each with the listener and the dialog.
        val dialog =
            Dialog(activity, R.style.fc)
        val mInflater = LayoutInflater.from(activity)
        val rootView = mInflater.inflate(qnet.note.app.R.layout.bf, null, false)
        val tvCheck = rootView.findViewById<TextView>(qnet.note.app.R.id.a74)
        val image = rootView.findViewById<ImageView>(qnet.note.app.R.id.gw)
        val checkBox = rootView.findViewById<CheckBox>(qnet.note.app.R.id.hz)

        tvCheck.setOnClickListener(CheckDialogConfirmListener(listener, dialog))

        image.setOnClickListener(DeleteCancelDialogClick(listener, dialog))

        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(rootView)
        dialog.setOnKeyListener(CheckDialogBackKeyListener(dialog, listener))

        val margin = App.app.resources
            .getDimensionPixelSize(R.dimen.md)
        // The window width less twice R.dimen.md, or 350 dp in landscape or large layouts.
        var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            dialogWidth = ScreenUtils.dpToPx(350)
        }
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        try {
            // The flag is set before show, so it stays true if show throws.
            App.userConfig!!.isPromoDialogShown = true
            dialog.show()
        } catch (e: Exception) {
        }
    }


    @JvmStatic
    fun showDrawNewBgDialog(context: Context, viewOnClick: ()->Unit){
        // Style fd. The safe cast gives null if the root is not a FrameLayout, and then no view is
        // wired and no content is set.
        val dialog = Dialog(context, qnet.note.app.R.style.fd)
        val layout = LayoutInflater.from(context)
            .inflate(qnet.note.app.R.layout.k0, null) as? FrameLayout
        val recyclerView = layout?.findViewById<RecyclerView>(qnet.note.app.R.id.a64)
        // A two-column grid of ReleaseDrawNewBgAdapter items.
        recyclerView?.adapter = ReleaseDrawNewBgAdapter(context)
        recyclerView?.layoutManager = GridLayoutManager(context,2)
        // a74 closes first and then runs the callback, while h3 only closes.
        layout?.findViewById<View>(qnet.note.app.R.id.a74)?.setOnClickListener{
            dialog.dismiss()
            viewOnClick.invoke()
        }
        layout?.findViewById<View>(qnet.note.app.R.id.h3)?.setOnClickListener{
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(true)
        layout?.let { dialog.setContentView(it) }

        // screenWidth holds the R.dimen.mf margin. The width is the window width less twice that,
        // or 350 dp in landscape or large layouts.
        val screenWidth = App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mf)
        var windowWidth: Int = ScreenUtils.getWindowWidth(context) - screenWidth * 2

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            windowWidth = ScreenUtils.dpToPx(350)
        }
        dialog.window?.setLayout(windowWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
            // Logged only after show succeeds.
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("draw_new_bg_promote_show")
        } catch (e: Exception) {
        }

    }


    /**
     * 回调接口定义
     */
    interface CategorySelectListener {
        /**
         * @param position 从0开始编号 ↓ 从上到下
         */
        fun onCategorySelected(position: Int)
    }


    interface BackgroundDialogListener {
        /**
         * BgTrialDialog and showEditToolVipDialog call onConfirm from their accept action and
         * onBackgroundChanged(false) from their close paths. showCustomBgDialog hands it to
         * CustomBgClickListener.
         */
        fun onConfirm()
        fun onBackgroundChanged(enabled: Boolean)
    }

    interface DialogActionListener {
        /**
         * showAudioDialog closes first, then calls onConfirm from bm and onCancel from bj.
         */
        fun onConfirm()
        fun onCancel()
    }


    /**
     * 显示分类选择弹窗
     */
    @JvmStatic
    fun showCategoryPicker(
        activity: Activity,
        listener: CategorySelectListener?,
        currentSelection: Int
    ) {
        if (activity.isFinishing) return

        // The current index is held in a Ref, so the radio callback and the confirm button share
        // it.
        val selectedPosition = Ref.IntRef().apply { element = currentSelection }

        // 1. 加载自定义布局
        val view = LayoutInflater.from(activity)
            .inflate(qnet.note.app.R.layout.e1, null, false)


        // 2. 获取控件
        val confirmBtn = view.findViewById<TextView>(R.id.g7)
        val cancelBtn = view.findViewById<TextView>(R.id.g6)
        val radioGroup = view.findViewById<RadioGroup>(R.id.aey)

        // 3. 设置单选组回调
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            // 获取选中的 RadioButton 在 RadioGroup 中的 index
            val checkedIndex = radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
            // When the group is cleared, checkedId is -1, findViewById finds nothing, and the
            // index becomes -1.
            selectedPosition.element = checkedIndex
        }

        // 4. 初始化默认选中状态
        radioGroup[selectedPosition.element].let {
            // 取到的是 View，强转为 RadioButton 即可使用 isChecked 属性
            (it as RadioButton).isChecked = true
        }

        // 5. 构建并显示弹窗
        val dialog = CustomDialog.Builder(activity)
            .setCustomView(view)
            .build()
        dialog.show()

        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("theme_dialog_show")
        // 6. 绑定事件
        confirmBtn.setOnClickListener {
            // Confirm reports the last index the radio callback stored. The callback is attached
            // before the default is checked, so an untouched dialog reports currentSelection.
            listener?.onCategorySelected(selectedPosition.element)
            dialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
    }




    @JvmStatic
    fun showPopupMenu(
        context: Activity,
        parentView: View,
        viewOnClick: (View) -> Unit
    ): PopupWindow {
        val popupView = LayoutInflater.from(parentView.context).inflate(qnet.note.app.R.layout.cu, null)
        // Sizes come from the system display density: a 12 dp margin, 160 dp width and 96 dp
        // height, with the margin added to each. At density 2 that gives 344 by 216 px.
        val margin=(Resources.getSystem().displayMetrics.density*12).roundToInt()
        val width = (Resources.getSystem().displayMetrics.density*160).roundToInt()
        val height = (Resources.getSystem().displayMetrics.density*96).roundToInt()
        val popupWindow = PopupWindow(popupView, width+margin, height+margin)
        // measure(0, 0) gives the unconstrained content height used to choose the side.
        popupView.measure(0,0)


            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isFocusable = false
            popupWindow.isOutsideTouchable = true
            popupWindow.isTouchable = true
        val linearLayout=popupView.findViewById<LinearLayout>(qnet.note.app.R.id.i8)
        // 0..<n is the half-open range, so every child index is visited once.
        for(index in 0..<linearLayout.childCount){
            val childAt=linearLayout.getChildAt(index)
            // A click tints the first child image of the clicked row blue_2A87F6 and every other
            // row's pp, then reports the row and closes. Each row must be a ViewGroup whose first
            // child is an AppCompatImageView, or the casts throw.
            childAt.setOnClickListener { view ->
                linearLayout.forEachIndexed { i, child -> if(i==index){
                    ((child as ViewGroup).getChildAt(0) as AppCompatImageView).setColorFilter(ContextCompat.getColor(view.context,qnet.note.app.R.color.blue_2A87F6))
                }else{
                    ((child as ViewGroup).getChildAt(0) as AppCompatImageView).setColorFilter(ContextCompat.getColor(view.context,qnet.note.app.R.color.pp))
                }}
                viewOnClick.invoke(view)
                popupWindow.dismiss()
            }
        }

        // 下方空间不足时显示在锚点上方，否则显示在锚点下方
        val spaceToPopupBottom=ScreenUtils.getScreenHeight(context)-(intArrayOf(0,0).also { parentView.getLocationOnScreen(it)}[1]+parentView.height)
        // The room below is the screen height less the anchor's bottom edge on screen.
        if(popupView.measuredHeight>spaceToPopupBottom)
            // Shown above by shifting up the anchor and popup heights less the margin. For
            // example, an anchor of 100, a popup of 216 and a margin of 24 give -292.
            popupWindow.showAsDropDown(parentView, 0, -(parentView.height+popupView.measuredHeight-margin))
        else
            popupWindow.showAsDropDown(parentView, 0, 0)
        return popupWindow
    }

    /**
     * 启动图标旋转动画
     * @param view 需要执行动画的 View
     */
    @JvmStatic
    fun startRotateAnimation(view: View) {
        // 定义从 0 度到 360 度的旋转动画
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()      // 匀速旋转
            duration = 6000L//毫秒
        }
        // Android calls onAnimationEnd after onAnimationCancel as well, so cancelling animator
        // also starts the fade.
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // After the turn, the view's alpha falls from 1 to 0 over 2 s and stays at 0,
                // because nothing here restores it.
                ValueAnimator.ofFloat(1f,0f).apply {
                    duration=2000L
                    addUpdateListener { animation1 ->
                        val alpha=animation1.animatedValue.toString().toFloat()
                        // The animated value is read through its text form and parsed back to
                        // Float before it is applied.
                        view.alpha=alpha
                    }
                }.start()
            }
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        // No repeat is set, so the view turns exactly once.
        animator!!.start()
    }


    @JvmStatic
    fun showEditToolVipDialog(
        context: Context, callback: BackgroundDialogListener?
    ) {
        // Style fb, and the root must be a CardView.
        val dialog = Dialog(context, qnet.note.app.R.style.fb)
        val inflate = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.kr, null) as CardView
        val btn: View
        val anim: LottieAnimationView
        btn = inflate.findViewById(qnet.note.app.R.id.s9)
        // s9 closes and then calls onConfirm. h3 closes and then reports
        // onBackgroundChanged(false).
        btn.setOnClickListener {
            dialog.dismiss()
            callback?.onConfirm()
        }
        inflate.findViewById<View>(qnet.note.app.R.id.h3).setOnClickListener {
            dialog.dismiss()
            callback?.onBackgroundChanged(false)
        }
            anim = inflate.findViewById(qnet.note.app.R.id.dm)
            // The Lottie animation is cancelled once it ends.
            anim.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    anim.cancelAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(inflate)
        // Other keys pass through. Back is always consumed, and the dialog only closes and reports
        // on the key-up event, not on key down.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener false
            }
            if (event.action != KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                callback?.onBackgroundChanged(false)
            }
            true
        }

        // The R.dimen.mm margin comes off both sides of the window width, or the width is 350 dp
        // in landscape or large layouts.
        val screenWidth = App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mm)
        var windowWidth: Int = ScreenUtils.getWindowWidth(context) - screenWidth * 2

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            windowWidth = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
        } catch (e: Exception) {
        }
        // Logged even when show fails.
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_pic_VIP_show")

    }


    @JvmStatic
    fun showTipDialog(context: Context, isVip: Boolean) {
        // Default theme. ez goes to the settings page and ek only closes.
        val dialog = Dialog(context)
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.cm, null)
        val txt: TextView? = inflate.findViewById(R.id.ez)
        txt?.setOnClickListener { view ->
                if (context is MainActivity) {
                    // Inside MainActivity it switches to fragment 3 and closes, and the activity
                    // stays.
                    context.showFragment(3)
                    dialog.dismiss()
                } else {
                    // Outside MainActivity and EditActivity, it finishes the task's activities
                    // when the view's context is an Activity, then starts MainActivity with the
                    // setting extra in a new task.
                    if (context !is EditActivity) {
                        if (view.context is Activity) {
                            (view.context as Activity).finishAffinity()
                        }
                        val intent = Intent(view.context, MainActivity::class.java)
                        intent.putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is
                        // not an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        view.context.startActivity(intent)
                    } else {
                        // A finishing EditActivity returns early and leaves the dialog open.
                        if (context.isFinishing) return@setOnClickListener
                        context.finish()
                        val intent = Intent( context, MainActivity::class.java)
                        intent.putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    dialog.dismiss()
                }

            }
        inflate.findViewById<View>(R.id.ek).setOnClickListener { dialog.dismiss() }
        // isVip swaps the ew image for drawable a_4.
        if(isVip)
            inflate.findViewById<ImageView>(R.id.ew)?.setImageResource(R.drawable.a_4)

        dialog.setContentView(inflate)
        val window = dialog.window
        val layoutParams = window?.attributes
        // The full display width less 90 dp, or 350 dp in landscape or large layouts.
        layoutParams?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(90)

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }

        try {
            layoutParams?.alpha = 1f
            window?.setBackgroundDrawableResource(R.color.qe)
            window?.attributes = layoutParams
            dialog.show()
        } catch (e: Exception) {
        }
    }


    @JvmStatic
    fun showAudioDialog(context: Context, listener: DialogActionListener?) {
        /**
         * 录音
         */
        @SuppressLint("InflateParams")
        val dialog = Dialog(context, R.style.fa)
        // A bottom sheet from layout c_. bm closes and reports onConfirm, bj closes and reports
        // onCancel, and a2x only closes.
        val inflate = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.c_, null) as LinearLayout
        inflate.findViewById<View>(R.id.bm).setOnClickListener {
            dialog.dismiss()
            listener?.onConfirm()
        }
        val stt=inflate.findViewById<View>(R.id.bj)
        stt.setOnClickListener {
            dialog.dismiss()
            listener?.onCancel()
        }
        inflate.findViewById<View>(R.id.a2x).setOnClickListener { dialog.dismiss() }

        // The speech-to-text row is made visible only when the locale string does not start with
        // ar and the device has a recognizer. Otherwise it keeps its layout visibility.
        if(Locale.getDefault()!=null&&!Locale.getDefault().toString().startsWith("ar")&& SpeechRecognizer.isRecognitionAvailable(App.app))
        {
            stt.visibility=View.VISIBLE
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("audio_dialog_stt_show")
        }
        dialog.setContentView(inflate)
        val window = dialog.window
        // Pinned to the bottom at the full width or 350 dp, with the height fixed to the content's
        // unconstrained measured height.
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        layoutParams?.x = 0
        layoutParams?.y = 0
        layoutParams?.width = context.resources.displayMetrics.widthPixels
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }
        inflate.measure(0,0)
        layoutParams?.height = inflate.measuredHeight
        window?.attributes = layoutParams
        try {
            dialog.show()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("audio_dialog_show")
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showConfirmDialog(
        activity: Activity,
        titleResId: Int,
        cancelResId: Int,
        confirmResId: Int,
        listener: DeleteConfirmListener?
    ) {
        val dialog: CustomDialog
        val view = LayoutInflater.from(activity).inflate(qnet.note.app.R.layout.d2, null, false)
        val confirm = view.findViewById<TextView>(R.id.g7)
        val cancel = view.findViewById<TextView>(R.id.g6)
        val title = view.findViewById<TextView>(qnet.note.app.R.id.ake)

        // The title, confirm and cancel texts all come from string resource ids.
        title.setText(titleResId)
        confirm.setText(confirmResId)
        cancel.setText(cancelResId)

        dialog = CustomDialog.Builder(activity)
            .setCustomView(view)
            .build().also { it.show() }
        confirm.setOnClickListener {
            // Confirm reports confirmDelete and cancel reports doNothing, each before closing.
            listener?.confirmDelete()
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            listener?.doNothing()
            dialog.dismiss()
        }
        dialog.window?.setDimAmount(0.7F)
    }

    @JvmStatic
    fun showCategoryLockDialog(context: AppCompatActivity) {
        // Default theme. ez closes, finishes this activity and starts MainActivity in a new task,
        // while ek only closes.
        val dialog = Dialog(context)
        val inflate: View = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.cs, null)
        val txt: View? = inflate.findViewById(R.id.ez)
        txt?.setOnClickListener {

            dialog.dismiss()
            context.finish()

            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        inflate.findViewById<View>(R.id.ek).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(inflate)
        val window = dialog.window
        val layoutParams = window?.attributes
        // The display width less 90 dp, or 350 dp in landscape or large layouts.
        layoutParams?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(90)

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }
        try {
            layoutParams?.alpha = 1f
            window?.setBackgroundDrawableResource(R.color.qe)
            window?.attributes = layoutParams
            dialog.show()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_cate_lock_show")
        } catch (e: Exception) {
        }
    }

    interface AddWidgetDialogListener {
        /**
         * showAddWidgetDialog gives this to AddWidgetClickListener and to its dismiss listener.
         */
        fun onAddWidget()
        fun onDismiss()
    }

    interface SelectionListener {
        /**
         * showShareDialog(context, SelectionListener) hands this to DialogAddCategory36 with the
         * shared choice.
         */
        fun onSelected(i: Int)
    }

    @JvmStatic
    fun showColorPicker(
        activity: Activity,
        addCateInterface: FontColorAdadpter.FontColorListener,
        currentColor: String,
        colorGroup: Int
    ) {
        if (activity.isFinishing) return
        // Replaces currentDialog without dismissing an earlier one.
        currentDialog = Dialog(activity, R.style.fc)
        val layoutInflater = LayoutInflater.from(activity)
        val colorPanel = layoutInflater.inflate(qnet.note.app.R.layout.bi, null, false)
        val rvColor = colorPanel.findViewById<RecyclerView>(qnet.note.app.R.id.ja)
        val ivCancel = colorPanel.findViewById<ImageView>(qnet.note.app.R.id.gz)
        // DismissCurrentDialogListener is passed as an object, not constructed.
        ivCancel.setOnClickListener(DismissCurrentDialogListener)
        // A #-prefixed string goes through Color.parseColor, which throws on a malformed value.
        // Any other string is parsed as a decimal int. For example, -16777216 parses as is, and
        // red falls back to -1.
        val hasSlug = if (currentColor.startsWith("#")) {
            Color.parseColor(currentColor)
        } else {
            try {
                java.lang.Integer.parseInt(currentColor)
            } catch (e: Exception) {
                -0x1
            }
        }
        // PicPickerLauncher.findColorIndex maps the parsed value to the adapter's starting index.
        val initIndex = PicPickerLauncher.findColorIndex(hasSlug)

        // The R.array.i int array is boxed into a List<Int> through ArrayUtils.toObject.
        val colorsCollection =
            listOf(*ArrayUtils.toObject(App.app.resources.getIntArray(qnet.note.app.R.array.i)))
        val colorPickerAdapter = ColorPickerAdapter(
            activity, colorsCollection, 312, initIndex,
            FontColorPickListener(addCateInterface, colorGroup)
        )
        // Twelve columns, where orientation 1 is RecyclerView.VERTICAL.
        val layoutManager = GridLayoutManager(activity, 12, 1, false)
        rvColor.layoutManager = layoutManager
        rvColor.adapter = colorPickerAdapter
        currentDialog?.setContentView(colorPanel)
        currentDialog?.setCanceledOnTouchOutside(true)

        val lp = currentDialog?.window?.attributes
        // 348 dp wide.
        lp?.width = ScreenUtils.dpToPx(348)
        lp?.alpha = 1.0f
        currentDialog?.window?.attributes = lp

        currentDialog?.show()
        // Attached after show, so FontColorDismissListener hears any later close.
        currentDialog?.setOnDismissListener(
            FontColorDismissListener(addCateInterface)
        )
    }

    @JvmStatic
    fun showCustomBgDialog(
        context: Context,
        backgroundListener: BackgroundDialogListener?
    ) {
        // Default theme, 300 dp wide, 0.4 dim and background st. show is not guarded.
        val dialog = Dialog(context)
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(qnet.note.app.R.layout.cy, null) as FrameLayout
        val close = layout.findViewById<ImageView>(qnet.note.app.R.id.gw)
        // gw closes through CustomBgCancelListener, and s9 goes to CustomBgClickListener with the
        // listener.
        close?.setOnClickListener(CustomBgCancelListener(dialog))
        layout.findViewById<View>(qnet.note.app.R.id.s9)
            .setOnClickListener(CustomBgClickListener(dialog, backgroundListener))
        dialog.setContentView(layout)
        val w = dialog.window
        val lp = w?.attributes
        lp?.width = ScreenUtils.dpToPx(300)
        lp?.alpha = 1.0f
        w?.attributes = lp
        w?.setDimAmount(0.4f)
        dialog.setCanceledOnTouchOutside(false)
        w?.setBackgroundDrawableResource(qnet.note.app.R.drawable.st)
        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("custom_bg_dialog_show")
    }


    @JvmStatic
    fun showNameListDialog(
        context: Context,
        nameList: List<String>,
        deleteActionInterface: IntSelectionListener
    ) {
        val layoutInflater = LayoutInflater.from(context)
        val contentView = layoutInflater.inflate(qnet.note.app.R.layout.ct, null)
        // Built before the list is wired, and the items are bound before show.
        val dialog = CustomDialog.Builder(context).setCustomView(contentView).build()
        val lv = contentView?.findViewById<ListView>(qnet.note.app.R.id.h9)
        // Item taps go to NameListItemClickListener with the callback and the dialog.
        lv?.onItemClickListener = NameListItemClickListener(deleteActionInterface, dialog)
        // Each name becomes one simple_list_item_1 row, in list order.
        val ada = ArrayAdapter(
            context,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            nameList
        )
        lv?.adapter = ada
        try {
            dialog?.show()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showShareDialog(context: Context, shareListener: SelectionListener): Dialog {
        // Shared between the two option toggles and the share button
        val choice = Ref.IntRef()
        // The choice starts at 3 before either toggle is tapped.
        choice.element = 3
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val li = LayoutInflater.from(context)
        val contentView = li.inflate(qnet.note.app.R.layout.dy, null) as FrameLayout

        val share = contentView.findViewById<View>(qnet.note.app.R.id.aok)

        val illu1 = contentView.findViewById<TextView>(qnet.note.app.R.id.zn)
        // Each text is replaced from userConfig only when the stored value is non-empty. Otherwise
        // the layout text stays.
        if (!TextUtils.isEmpty(App.userConfig.shareTitle) && illu1 != null) {
            illu1.text = App.userConfig.shareTitle
        }
        illu1?.paint?.isAntiAlias = true
        illu1?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        val change1 = contentView.findViewById<RelativeLayout>(qnet.note.app.R.id.ape)
        val change2 = contentView.findViewById<RelativeLayout>(qnet.note.app.R.id.aoy)
        // change1 and change2 get mirrored listeners, each built with itself first, the other
        // second, and the shared choice.
        change1?.setOnClickListener(
            DialogAddCategory40(
                change1,
                change2,
                choice
            )
        )
        change2?.setOnClickListener(
            DialogAddCategory41(
                change2,
                change1,
                choice
            )
        )

        val illu2 = contentView.findViewById<TextView>(qnet.note.app.R.id.as4)
        if (!TextUtils.isEmpty(App.userConfig.shareContent) && illu2 != null) {
            illu2.text = App.userConfig.shareContent
        }
        // The content text is drawn struck through, like the title.
        illu2?.paint?.run {
            isAntiAlias = true
            flags = Paint.STRIKE_THRU_TEXT_FLAG

        }

        val tip = contentView.findViewById<TextView>(qnet.note.app.R.id.qg)
        if (!TextUtils.isEmpty(App.userConfig.shareTip) && tip != null) {
            tip.text = App.userConfig.shareTip
        }

        val button = contentView.findViewById<TextView>(qnet.note.app.R.id.as3)
        if (!TextUtils.isEmpty(App.userConfig.shareButton) && button != null) {
            button.text = App.userConfig.shareButton
        }


        // Share goes to DialogAddCategory36 with the dialog, the listener and the choice. a1_ only
        // closes, and back goes to DialogKeyDismissListener.
        share.setOnClickListener(DialogAddCategory36(dialog, shareListener, choice))
        contentView.findViewById<View>(qnet.note.app.R.id.a1_)
            .setOnClickListener(CancelButtonClickListener(dialog))

        dialog.setOnKeyListener(DialogKeyDismissListener(dialog))

        dialog.setContentView(contentView)
        val w = dialog.window
        // Pinned to the bottom at x and y 0, at the full display width or 350 dp.
        w?.setGravity(Gravity.BOTTOM)

        val layoutParams = w?.attributes
        layoutParams?.x = 0
        layoutParams?.y = 0
        layoutParams?.width = context.resources.displayMetrics.widthPixels

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }

        // measure(0, 0) passes UNSPECIFIED for both axes. The window wraps the content inside the
        // dialog background's insets (the content's unspecified height left them and the tip's
        // second line out, and cut off the button).
        contentView.measure(0, 0)
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        w?.attributes = layoutParams

        // 0.6 dim, and outside taps do not close the dialog.
        w?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
        } catch (e: Exception) {
        }

        return dialog
    }

    @JvmStatic
    fun showRenameCategoryDialog(
        activity: Activity,
        originName: String,
        cateListener: TagListener
    ) {
        if (activity.isFinishing) return

        val li = LayoutInflater.from(activity)
        val contentView = li.inflate(qnet.note.app.R.layout.cv, null, false)

        val ok = contentView.findViewById<TextView>(R.id.g7)
        val cancel = contentView.findViewById<TextView>(R.id.g6)
        // deleter's text is set to a3_.
        val deleter = contentView.findViewById<TextView>(qnet.note.app.R.id.q7)
        val editor = contentView.findViewById<EditText>(qnet.note.app.R.id.q4)
        var dialog: CustomDialog? = null

        deleter.setText(qnet.note.app.R.string.a3_)
        editor.setText(originName)

        dialog = CustomDialog.Builder(activity).setCustomView(contentView).build()
        var isDeleted: Boolean
        dialog.show()
        KeyboardUtils.showSoftInput(editor)
        isDeleted = false
        // TagConfirmListener gets a one-element array holding false, the field, the dialog, the
        // listener and the original name.
        ok.setOnClickListener(TagConfirmListener(booleanArrayOf(isDeleted), editor, dialog, cateListener, originName))
        cancel.setOnClickListener(CancelDialogClickListener(dialog))

        dialog?.window?.setDimAmount(0.7f)
    }



    @JvmStatic
    fun showIapLockDialog(
        context: Context,
        isSpecial: Boolean,
        isRestoreClick: Boolean,
        onLockingInterface: ConfirmListener
    ) {
        val dialog = Dialog(context)
        val li = LayoutInflater.from(context)
        val diaView = li.inflate(qnet.note.app.R.layout.de, null)
        val layout = diaView as ConstraintLayout
        val restore = layout.findViewById<TextView>(qnet.note.app.R.id.a14)
        val waitLock = layout.findViewById<TextView>(qnet.note.app.R.id.a1b)
        val clock = layout.findViewById<View>(qnet.note.app.R.id.a15)
        val clockLock = layout.findViewById<ImageView>(qnet.note.app.R.id.a8k)
        // The lock image is dimmed to 0.88 when themeState is 1, or when it is 2 and the system is
        // in night mode.
        if (App.userConfig.themeState == 1) {
            clockLock.alpha = 0.88f
        } else if (App.userConfig.themeState == 2 && ThemeHelper.getUiMode(App.app) == 33) {
            clockLock.alpha = 0.88f
        }
        // a15 goes to LockTryClickListener with isSpecial, a14 to IapLockClick with
        // isRestoreClick, and a1_ to DismissOnClickChecked.
        clock.setOnClickListener(LockTryClickListener(dialog, onLockingInterface, isSpecial))
        restore.setOnClickListener(IapLockClick(dialog, onLockingInterface, isRestoreClick))
        layout.findViewById<View>(qnet.note.app.R.id.a1_)
            .setOnClickListener(DismissOnClickChecked(dialog))
        dialog.setContentView(layout)
        val w = dialog.window
        val lp = w?.attributes
        // 280 dp wide, background su and 0.7 dim. show is not guarded.
        lp?.width = ScreenUtils.dpToPx(280)
        lp?.alpha = 1.0f
        w?.setBackgroundDrawableResource(qnet.note.app.R.drawable.su)
        w?.attributes = lp
        w?.setDimAmount(0.7f)


        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("iap_lock_show")
    }


    @JvmStatic
    fun showAddWidgetDialog(
        context: Context,
        autoClose: Boolean,
        showAddWidgetDialogInterface: AddWidgetDialogListener
    ) {
        val dialog = Dialog(context)
        val li = LayoutInflater.from(context)
        val diaView = li.inflate(qnet.note.app.R.layout.cj, null)
        val dialogLayout = diaView as LinearLayout
        val close = dialogLayout.findViewById<ImageView>(qnet.note.app.R.id.aql)
        val tryNow = dialogLayout.findViewById<ImageView>(qnet.note.app.R.id.aqu)
        // Close uses DismissOnClick, and try now uses AddWidgetClickListener with the listener.
        close.setOnClickListener(DismissOnClick(dialog))
        tryNow.setOnClickListener(AddWidgetClickListener(dialog, showAddWidgetDialogInterface))
        dialog.setContentView(dialogLayout)
        dialog.setCanceledOnTouchOutside(false)
        // Runs whenever the dialog closes, whatever the path.
        dialog.setOnDismissListener(DismissCallbackListener(showAddWidgetDialogInterface))

        val w = dialog.window
        val lp = w?.attributes
        // The display width less 80 dp, or 350 dp in landscape or large layouts.
        lp?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(80)



        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }

        lp?.alpha = 1.0f
        dialogLayout.measure(0, 0)
        w?.setBackgroundDrawableResource(qnet.note.app.R.drawable.st)
        w?.attributes = lp
        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("home_widget_promote_show")
    }

    interface TwoActionListener {
        fun onAction()
        fun onAlternateAction()
    }

    interface DismissibleActionListener {
        fun onAction()
        fun onDismiss()
    }

    interface CategoryPickListener{
        /**
         * showAlarmDialog hands this to both ReminderReceiver and AlarmActionHandler.
         */
        fun onCategoryPicked(text: String, recurrenceOption: SublimeRecurrencePicker.RecurrenceOption)
    }

    interface ValueListener{
        /**
         * show hands this to PromoteEditClickListener with the page state and the type.
         */
        fun onRangeChanged(from:Int, to:Int)
    }

    // ===== Dialog helpers =====

    @JvmStatic
    fun showTitledDialog(
            context: Context,
            title: String,
            listener: AddCategoryListener,
            isPremiumUser: Boolean
        ) {
        // Style fd. amd shows the title, s9 continues and gw stays.
        val dialog = Dialog(context, R.style.fd)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.kz, null)
        // Bind views
        val tvTitle = dialogView?.findViewById<AutoSizeTextView>(R.id.amd)
        val btnStay = dialogView?.findViewById<View>(R.id.gw)
        val itemRoot = dialogView?.findViewById<View>(R.id.s9)
        // Set internal title text
        tvTitle?.text = title
        // Continue
        itemRoot?.setOnClickListener(IapContinueClickListener(dialog, listener))
        // Stay
        btnStay?.setOnClickListener(IapStayClickListener(listener, dialog))
        // Animate button
        val btnStayContainer = dialogView.findViewById<RelativeLayout>(R.id.aop)
        // The aop container pulses to 110 percent around its centre, 750 ms each way, forever.
        val scaleAnim = ScaleAnimation(
            1.0f, 1.1f,
            1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnim.duration = 750
        scaleAnim.repeatMode = Animation.REVERSE
        scaleAnim.repeatCount = Animation.INFINITE
        btnStayContainer?.startAnimation(scaleAnim)
        // Dialog settings
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)
        // Back goes to DialogBackKeyListener with the dialog and the listener.
        dialog.setOnKeyListener(DialogBackKeyListener(dialog, listener))
        // Window layout
        dialog.window?.setLayout(ScreenUtils.dpToPx(312), LinearLayout.LayoutParams.WRAP_CONTENT)
        // Show dialog
        try {
            dialog.show()
            // Logged only after show succeeds.
            AnalyticsLogger.getFirebaseAnalytics()
                .logUserEvent("iap_school90_d_show")
        } catch (e:Exception) {
            // ignore
        }
    }

fun show(
        context: Context,
        listener: ValueListener,
        type: Int
    ) {

        val dialog = Dialog(context)

        // Build layout based on mode
        val contentView: View =
            when {
                // Only type 0 inflates cz. Type 1 and every other value inflate dh.
                type == 1 || type != 0 ->
                    LayoutInflater.from(context).inflate(R.layout.dh, null)
                else ->
                    LayoutInflater.from(context).inflate(R.layout.cz, null)
            }

        // The root must be a FrameLayout, or the cast throws.
        val layout = contentView as FrameLayout

        // Bind views
        val tvTitle = layout.findViewById<TextView>(R.id.am_)
        val viewPager = layout.findViewById<ViewPager>(R.id.ag4)
        val tvLabel = layout.findViewById<TextView>(R.id.amd)
        val btnClose = layout.findViewById<ImageView>(R.id.gw)
        val btnContinue = layout.findViewById<TextView>(R.id.s9)

        // Page state holder for the selected item
        val pageState = Ref.IntRef().apply { element = 1 }

        // Buttons setup
        btnContinue?.setOnClickListener(
            PromoteEditClickListener(dialog, listener, pageState, type)
        )

        // Continue gets the dialog, the listener, the shared page state and the type, while close
        // only closes.
        btnClose?.setOnClickListener(
            CancelButtonClickListener(dialog)
        )

        // Title text based on type
        val titleRes = when {
            // Types 2, 3 and 4 set a title, and any other type keeps the layout's title.
            type == 2 -> R.string.vm
            type == 3 -> R.string.a0w
            type == 4 -> R.string.nu
            else -> -1
        }
        if (titleRes != -1) {
            tvTitle.setText(titleRes)
        }

        // Background drawables based on type
        val backgroundIds = when {
            // Four pages per type, and an unknown type reuses the drawables of type 1.
            type == 1 -> arrayOf(
                R.drawable.a44,
                R.drawable.a43,
                R.drawable.grid_home_view_21,
                R.drawable.a45
            )
            type == 0 -> arrayOf(
                R.drawable.a1n,
                R.drawable.darking_bottom04,
                R.drawable.dream_bg_bottom_03,
                R.drawable.img_dream_bottom_06
            )
            type == 2 -> arrayOf(
                R.drawable.ab7,
                R.drawable.ab8,
                R.drawable.ab9,
                R.drawable.ab_
            )
            type == 3 -> arrayOf(
                R.drawable.abk,
                R.drawable.abl,
                R.drawable.abm,
                R.drawable.abn
            )
            type == 4 -> arrayOf(
                R.drawable.a_m,
                R.drawable.a_n,
                R.drawable.a_o,
                R.drawable.a_p
            )
            else -> arrayOf(
                R.drawable.a44,
                R.drawable.a43,
                R.drawable.grid_home_view_21,
                R.drawable.a45
            )
        }

        // Pager adapter
        viewPager?.pageMargin = ScreenUtils.dpToPx(12)
        // With four pages, a limit of 3 keeps every page built whichever page is current.
        viewPager?.offscreenPageLimit = 3
        viewPager?.adapter = DarkThemePagerAdapter(context, backgroundIds)
        // PageIndicatorListener updates pageState and tvLabel as the pages change.
        viewPager.addOnPageChangeListener(
            PageIndicatorListener(pageState, tvLabel)
        )
        // false keeps the normal drawing order.
        viewPager.setPageTransformer(false, ScalePageTransformer())
        // Starts on the second page, matching the initial pageState of 1.
        viewPager.currentItem = 1

        // Dialog content
        dialog.setContentView(layout)
        dialog.window?.apply {
            val lp = attributes
            // 288 dp wide, 0.4 dim and background st, and outside taps do not close the dialog.
            lp?.width = ScreenUtils.dpToPx(288)
            lp?.alpha = 1.0f
            attributes = lp
            setDimAmount(0.4f)
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(R.drawable.st)
        // show is not guarded here.
        dialog.show()

        // Logging
        when {
            // Types outside 0..4 log no event.
            type == 1 ->
                AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("promote_edit_student_show")

            type == 0 ->
                AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("promote_edit_dark_show")

            type == 2 ->
                AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("promote_edit_school_show")

            type == 3 ->
                AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("promote_edit_shopping_show")

            type == 4 ->
                AnalyticsLogger.getFirebaseAnalytics()
                        .logUserEvent("promote_edit_landscape_show")
        }
    }


    @JvmStatic
    fun showColorPickerDialog(
        activity: Activity,
        addCateInterface: FontColorAdadpter.FontColorListener,
        currentColor: String, attributpos: Int
    ) {
        if (activity.isFinishing) return

        // Replaces categoryDialog without dismissing an earlier one, and the local keeps a
        // non-null handle to it.
        categoryDialog = Dialog(activity, notepad.jishiben.riji.R.style.fc)
        val dialog = categoryDialog!!

        // Inflate layout
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.da, null, false)

        // Bind views
        val colorRecycleView = view.findViewById<RecyclerView>(R.id.r9)
        // The close button gets the same DismissCurrentDialogListener object as in
        // showColorPicker.
        val btnClose = view.findViewById<ImageView>(R.id.gz)

        // Close button
        btnClose.setOnClickListener(
            DismissCurrentDialogListener
        )

        // Adapter
        val adapter = FontColorAdadpter(
            activity,
            currentColor,
            addCateInterface,
            attributpos
        )

        // RecyclerView setup
        val layoutManager =
            GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false)

        // A five-column vertical grid of FontColorAdadpter, which gets the colour string as given,
        // the callback and attributpos.
        colorRecycleView.layoutManager = layoutManager
        colorRecycleView.adapter = adapter

        // Dialog setup
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        val layoutParams = window?.attributes
        // 306 dp wide.
        layoutParams?.width = ScreenUtils.dpToPx(306)
        layoutParams?.alpha = 1.0f
        // The attributes are written back before show. After show, FontColorDismissListener is
        // attached and hears any later close.
        window?.attributes = layoutParams

        // Show dialog
        dialog.show()

        // Dismiss listener
        dialog.setOnDismissListener(
            FontColorDismissListener(addCateInterface)
        )
    }

    @JvmStatic
    fun showFollowUsDialog(
        context: Context,
        isPremiumUser: Boolean
    ): Dialog {

        // Style fc, and the root must be a FrameLayout.
        val dialog = Dialog(context, notepad.jishiben.riji.R.style.fc)

        // Inflate layout
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.d7, null) as FrameLayout

        // Find views
        val btnClose = contentView.findViewById<ImageView>(R.id.v5)
        val imgIcon = contentView.findViewById<ImageView>(R.id.ut)
        val btnFollow = contentView.findViewById<TextView>(R.id.am2)

        // Alternate icons when the flag is set
        if (isPremiumUser) {
            // isPremiumUser swaps the ut image to em and the v5 image to a3r.
            imgIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.em,
                    null
                )
            )

            btnClose.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.a3r,
                    null
                )
            )
        }

        // Click listeners
        imgIcon.setOnClickListener(
            DismissClickListener(dialog)
        )

        // ut closes the dialog, and am2 goes to FollowUsClickListener with the dialog and the
        // context.
        btnFollow.setOnClickListener(
            FollowUsClickListener(
                dialog = dialog,
                context = context
            )
        )

        // Dialog settings
        dialog.apply {
            setContentView(contentView)
            setCanceledOnTouchOutside(false)

            window?.apply {
                // Inside the inner apply, attributes resolves to the window's setter and this is
                // the edited params, so the change is written back.
                attributes?.apply {
                    width = ScreenUtils.dpToPx(288)
                    alpha = 1.0f
                    attributes = this
                }
            }
        }

        // Show dialog
        try {
            // A failing show is swallowed, and the event below is logged either way.
            dialog.show()
        } catch (e: Exception) {
            // ignore
        }

        // Analytics
        AnalyticsLogger.getFirebaseAnalytics()
            .logUserEvent("time_followus_show")

        return dialog
    }

    @JvmStatic
    fun showCustomConfirmDialog(
        activity: Activity,
        titleRes: Int,
        cancelRes: Int,
        confirmRes: Int,
        listener: DeleteConfirmListener?
    ) {
        // Same shape as showConfirmDialog, using layout d1 and listener classes in place of
        // lambdas.
        val inflater = LayoutInflater.from(activity)

        val dialogView = inflater.inflate(R.layout.d1, null, false)

        val tvConfirm = dialogView.findViewById<TextView>(notepad.jishiben.riji.R.id.g7)
        val tvCancel = dialogView.findViewById<TextView>(notepad.jishiben.riji.R.id.g6)
        val tvTitle = dialogView.findViewById<TextView>(R.id.ake)

        tvTitle.setText(titleRes)
        tvConfirm.setText(confirmRes)
        tvCancel.setText(cancelRes)

        val customDialog = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()

        // Shown before the listeners are attached.
        customDialog.show()

        // Confirm
        tvConfirm.setOnClickListener(
            DeleteConfirmClickListener(
                listener,
                customDialog
            )
        )

        // Cancel
        tvCancel.setOnClickListener(
            DeleteCancelCustomDialogClick(
                listener,
                customDialog
            )
        )

        customDialog.window?.setDimAmount(0.7f)
    }

    @JvmStatic
    fun showReleaseStickDialog(
        context: Context,
        isPremiumUser: Boolean,
        fontSizeIndex:Int
    ) {
        // Sets a static on DetailFragment before anything else, so that value changes even if the
        // dialog later fails.
        DetailFragment.currentFontSizeIndex = fontSizeIndex
        val dialog = Dialog(context, R.style.fd)

        // Inflate layout
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.jz, null) as FrameLayout

        // Find views
        val stickRecycleView = contentView.findViewById<RecyclerView>(R.id.a64)

        // Get country code
        val appContext = App.getAppContext()
        // The country code and isPremiumUser go to ReleaseStickAdapter.
        val countryCode = ThemeHelper.getCountryCode(appContext)

        // Adapter setup
        val adapter = ReleaseStickAdapter(
            context,
            countryCode,
            isPremiumUser
        )

        stickRecycleView.adapter = adapter
        // Two columns, vertical.
        stickRecycleView.layoutManager = GridLayoutManager(
            context,
            2,
            RecyclerView.VERTICAL,
            false
        )

        // Close buttons
        val btnClose = contentView.findViewById<View>(R.id.a74)
        val btnCloseIcon = contentView.findViewById<View>(R.id.h3)

        // a74 goes to PromoteBackgroundClick with the context, while h3 only closes.
        btnClose.setOnClickListener(
            PromoteBackgroundClick(dialog,context)
        )

        btnCloseIcon.setOnClickListener(
            DismissCloseClickListener(dialog)
        )

        // Dialog settings
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(contentView)

        // Width calculation
        val margin =
            App.app
                .resources.getDimensionPixelSize(R.dimen.mm)

        // The R.dimen.mm margin comes off both sides of the window width, or the width is 350 dp
        // in landscape or large layouts.
        var desiredWidth =
            ScreenUtils.getWindowWidth(context) - margin * 2

        if (ScreenUtils.isLandscape(context) ||
            ScreenUtils.isLargeLayout(context)
        ) {
            desiredWidth = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(
            desiredWidth,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Show dialog
        try {
            dialog.show()
            // Logged only after show succeeds.
            AnalyticsLogger.getFirebaseAnalytics()
                .logUserEvent("promote_background_show")
        } catch (e: Exception) {
            // ignore
        }
    }
}
