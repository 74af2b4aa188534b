package notes.pro.android.notepad.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.common.base.analytics.FirebaseAnalyticsHelper
import app.util3.ThemeHelper
import app.core.common.base.widgets.BitmapEffects
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import kotlin.jvm.internal.Ref
import qnet.note.app.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.models.adapters.FontColorAdadpter
import notes.pro.android.notepad.ui.adapters.ReleaseStickAdapter
import notes.pro.android.notepad.ui.fragments.DetailFragment
import notes.pro.android.notepad.utils.ScreenUtils

object DialogAddCategory {
    interface CateListener {
        fun finishExit(name:String)
    }


    interface ClearLockListener {
        fun onChanged(selected: Boolean)
    }


    interface QrSaveListener {
        fun saveQR(bitmap: View)
    }



    interface SelectionListener {
        fun onSelected(index: Int)
    }


    interface TagListener {
        fun tagAdded(tag: String)

        fun tagDeleted(tag: String)

        fun tagEdited(old: String, newTagName: String)
    }

    /**
     * These fields belong to the singleton and are shared by every caller. A new dialog replaces
     * the previous reference without dismissing it.
     */
    var categoryDialog: Dialog? = null
    var currentDialog: Dialog? = null
    var animator: ObjectAnimator? = null

    interface ConfirmListener2 {
        fun onConfirm()
        fun onCancel()
    }

    interface ConfirmListener {
        fun onPositive()
        fun onNegative()
    }

    interface TwoActionListener {
        fun onAction()
        fun onAlternateAction()
    }

    interface DismissibleActionListener {
        fun onAction()
        fun onDismiss()
    }

    interface AddCategoryListener{
        fun onConfirm()
        fun onCancel()
    }
    interface ReminderListener{
        fun onCancel()
        fun onRecurrenceSet(milize:Long, recurrenceType: SublimeRecurrencePicker.RecurrenceOption?)
    }

    interface ShareListener{
        fun onShareResult(show: Boolean)
    }

    interface CategorySelectListener {
        fun onCategorySelected(category:Int)
    }

    interface CategoryPickListener{
        fun onCategoryPicked(text: String, recurrenceOption: SublimeRecurrencePicker.RecurrenceOption)
    }

    interface BackgroundDialogListener {
        fun onBackgroundChanged(checked: Boolean)
        fun onConfirm()
    }

    interface NoteActionListener {
        fun onEdit(note: Note)
        fun onEdit2(note: Note)
        fun onDelete(note: Note)
        fun onShare(note: Note)
        fun onDelete2(note: Note)
    }

    interface ValueListener{
        fun onRangeChanged(from:Int, to:Int)
    }

    interface ActionCallback{
        fun onConfirm()
    }

    // ===== Dialog helpers =====

    fun showTitledDialog(
            context: Context,
            title: String,
            listener: AddCategoryListener,
            isPremiumUser: Boolean
        ) {
        val dialog = Dialog(context, R.style.fd)
        // The root is inflated with no parent, so its own layout params are ignored. The size
        // comes from the window setLayout call below.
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
        // Pulses from 100% to 110% around the view's centre. One grow-and-shrink cycle takes 1500
        // ms at 750 ms per pass, and it repeats until the view is detached or the animation is
        // cleared.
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
        // The back key is routed through a listener that holds both the dialog and the caller's
        // listener, and touching outside cannot cancel. Together these keep the caller informed of
        // every close.
        dialog.setOnKeyListener(DialogBackKeyListener(dialog, listener))
        // Window layout
        dialog.window?.setLayout(ScreenUtils.dpToPx(312), LinearLayout.LayoutParams.WRAP_CONTENT)
        // Show dialog
        try {
            // show() can throw, for example when the context's window is already gone. The event
            // sits inside the try, so it is logged only when the dialog was actually shown.
            dialog.show()
            FirebaseAnalyticsHelper.firebaseAnalytics
                .logUserEvent("iap_school90_d_show")
        } catch (e:Exception) {
            // ignore
        }
    }

fun showDarkThemeDialog(
        context: Context,
        listener: ValueListener,
        type: Int
    ) {

        val dialog = Dialog(context)

        // Build layout based on mode
        val contentView: View =
            when {
                // Any type other than 0 inflates dh (the type == 1 check adds nothing); only type
                // 0 gets cz.
                type == 1 || type != 0 ->
                    LayoutInflater.from(context).inflate(R.layout.dh, null)
                else ->
                    LayoutInflater.from(context).inflate(R.layout.cz, null)
            }

        // Both layouts must have a FrameLayout root, or this cast throws ClassCastException.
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

        btnClose?.setOnClickListener(
            CancelButtonClickListener(dialog)
        )

        // Title text based on type
        val titleRes = when {
            // Types 0 and 1, and any unknown type, keep the title already in the layout.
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
            // Every branch yields exactly four drawables. Unknown types reuse the type 1 set.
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
        // With four pages, a limit of 3 on each side keeps every page loaded, so the scaled
        // neighbours are always drawn.
        viewPager?.offscreenPageLimit = 3
        viewPager?.adapter = DarkThemePagerAdapter(context, backgroundIds)
        viewPager.addOnPageChangeListener(
            DarkThemePageChangeListener(pageState, tvLabel)
        )
        viewPager.setPageTransformer(false, ScalePageTransformer())
        // This must match the holder's starting value of 1, or continue would act on a page other
        // than the one shown.
        viewPager.currentItem = 1

        // Dialog content
        dialog.setContentView(layout)
        dialog.window?.apply {
            val lp = attributes
            // The fixed 288 dp width is written through the window attributes, which are assigned
            // back on the following line.
            lp?.width = ScreenUtils.dpToPx(288)
            lp?.alpha = 1.0f
            attributes = lp
            // Dims the content behind to 40%.
            setDimAmount(0.4f)
        }

        dialog.setCanceledOnTouchOutside(false)
        // This window background replaces the platform default frame behind the rounded layout.
        dialog.window?.setBackgroundDrawableResource(R.drawable.st)
        dialog.show()

        // Logging
        when {
            // Types outside 0..4 get a dialog but log no event.
            type == 1 ->
                FirebaseAnalyticsHelper
                        .firebaseAnalytics
                        .logUserEvent("promote_edit_student_show")

            type == 0 ->
                FirebaseAnalyticsHelper
                        .firebaseAnalytics
                        .logUserEvent("promote_edit_dark_show")

            type == 2 ->
                FirebaseAnalyticsHelper
                        .firebaseAnalytics
                        .logUserEvent("promote_edit_school_show")

            type == 3 ->
                FirebaseAnalyticsHelper
                        .firebaseAnalytics
                        .logUserEvent("promote_edit_shopping_show")

            type == 4 ->
                FirebaseAnalyticsHelper
                        .firebaseAnalytics
                        .logUserEvent("promote_edit_landscape_show")
        }
    }


    fun showColorPickerDialog(
        activity: Activity,
        addCateInterface: FontColorAdadpter.FontColorListener,
        currentColor: String, attributpos: Int
    ) {
        // A finishing activity can no longer host a window, so nothing is built.
        if (activity.isFinishing) return

        // Stored in the shared field and replaced on every call. The close listener gets no dialog
        // reference, so this field is the only route it has to the dialog.
        categoryDialog = Dialog(activity, notepad.jishiben.riji.R.style.fc)
        val dialog = categoryDialog!!

        // Inflate layout
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.da, null, false)

        // Bind views
        val colorRecycleView = view.findViewById<RecyclerView>(R.id.r9)
        val btnClose = view.findViewById<ImageView>(R.id.gz)

        // Close button
        btnClose.setOnClickListener(
            ColorPickerCloseListener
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

        // Five colours per row.
        colorRecycleView.layoutManager = layoutManager
        colorRecycleView.adapter = adapter

        // Dialog setup
        dialog.setContentView(view)
        // Touching outside also dismisses, so the dismiss listener below is the one path every
        // close goes through.
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        // Width and alpha only take effect once the modified attributes are assigned back to the
        // window.
        val layoutParams = window?.attributes
        layoutParams?.width = ScreenUtils.dpToPx(306)
        layoutParams?.alpha = 1.0f
        window?.attributes = layoutParams

        // Show dialog
        dialog.show()

        // Dismiss listener
        dialog.setOnDismissListener(
            ColorPickerDismissListener(addCateInterface)
        )
    }

    fun showFollowUsDialog(
        context: Context,
        isPremiumUser: Boolean
    ): Dialog {

        // This dialog is always returned, even when show() failed, so the caller can still dismiss
        // it.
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
                attributes?.apply {
                    width = ScreenUtils.dpToPx(288)
                    alpha = 1.0f
                    attributes = this
                }
            }
        }

        // Show dialog
        try {
            // The analytics event sits outside the try, so it is sent whether or not show()
            // succeeded.
            dialog.show()
        } catch (e: Exception) {
            // ignore
        }

        // Analytics
        FirebaseAnalyticsHelper
            .firebaseAnalytics
            .logUserEvent("time_followus_show")

        return dialog
    }

    fun showCustomConfirmDialog(
        activity: Activity,
        titleRes: Int,
        cancelRes: Int,
        confirmRes: Int,
        listener:BitmapEffects
    ) {
        val inflater = LayoutInflater.from(activity)

        val dialogView = inflater.inflate(R.layout.d1, null, false)

        val tvConfirm = dialogView.findViewById<TextView>(notepad.jishiben.riji.R.id.g7)
        val tvCancel = dialogView.findViewById<TextView>(notepad.jishiben.riji.R.id.g6)
        val tvTitle = dialogView.findViewById<TextView>(R.id.ake)

        tvTitle.setText(titleRes)
        tvConfirm.setText(confirmRes)
        tvCancel.setText(cancelRes)

        // The text listeners are attached after show(). The dim amount is also applied after
        // show(), to the live window.
        val customDialog = CustomDialog.Builder(activity)
            .setCustomView(dialogView)
            .build()

        customDialog.show()

        // Confirm
        tvConfirm.setOnClickListener(
            ConfirmClickListener(
                listener = listener,
                dialog = customDialog
            )
        )

        // Cancel
        tvCancel.setOnClickListener(
            CancelClickListener(
                listener = listener,
                dialog = customDialog
            )
        )

        customDialog.window?.setDimAmount(0.7f)
    }

    fun showReleaseStickDialog(
        context: Context,
        isPremiumUser: Boolean,
        fontSizeIndex:Int
    ) {
        // Written to the shared field before the adapter is built, so later readers see the size
        // chosen for this dialog.
        DetailFragment.currentFontSizeIndex = fontSizeIndex
        val dialog = Dialog(context, R.style.fd)

        // Inflate layout
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.jz, null) as FrameLayout

        // Find views
        val stickRecycleView = contentView.findViewById<RecyclerView>(R.id.a64)

        // Get country code
        val context2 = App.getAppContext()
        // The country code is read from the application context, not the passed context.
        val countryCode = ThemeHelper.getCountryCode(context2)

        // Adapter setup
        val adapter = ReleaseStickAdapter(
            context,
            countryCode,
            isPremiumUser
        )

        // Two columns.
        stickRecycleView.adapter = adapter
        stickRecycleView.layoutManager = GridLayoutManager(
            context,
            2,
            RecyclerView.VERTICAL,
            false
        )

        // Close buttons
        val btnClose = contentView.findViewById<View>(R.id.a74)
        val btnCloseIcon = contentView.findViewById<View>(R.id.h3)

        btnClose.setOnClickListener(
            BackgroundCloseListener(dialog,context)
        )

        btnCloseIcon.setOnClickListener(
            BackgroundDismissListener(dialog)
        )

        // Dialog settings
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(contentView)

        // Width calculation
        val margin =
            App.app
                .resources.getDimensionPixelSize(R.dimen.mm)

        // The window width minus the margin on both sides. For example, a 1080 px window with a 24
        // px margin gives 1032 px.
        var desiredWidth =
            ScreenUtils.getWindowWidth(context) - margin * 2

        // In landscape or on large layouts, the full-width rule would make the dialog too wide, so
        // a fixed 350 dp is used instead.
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
            // The show event is logged only if show() returned without throwing.
            dialog.show()
            FirebaseAnalyticsHelper
                .firebaseAnalytics
                .logUserEvent("promote_background_show")
        } catch (e: Exception) {
            // ignore
        }
    }


}
