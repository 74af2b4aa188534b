package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import app.ui.widgets.IntSelectionListener
import app.core.common.feature.notes.wave.PicPickerLauncher
import app.util3.KeyboardUtils
import app.util3.ThemeHelper
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

import notepad.jishiben.riji.R

import notes.pro.android.notepad.App
import notes.pro.android.notepad.models.adapters.FontColorAdadpter
import notes.pro.android.notepad.ui.adapters.ColorPickerAdapter
import notes.pro.android.notepad.utils.ScreenUtils

import org.apache.commons.lang3.ArrayUtils

class DialogAddCategory {

    companion object {
        /**
         * Shared by every instance; each showColorPicker call replaces it with the new dialog.
         */
        private var currentDialog: Dialog? = null
    }

    interface AddWidgetDialogListener {
        fun onAddWidget()
        fun onDismiss()
    }

    interface ConfirmListener {
        fun onPositive()
        fun onNegative()
    }

    interface SelectionListener {
        fun onSelected(i: Int)
    }

    fun showColorPicker(
        activity: Activity,
        addCateInterface: FontColorAdadpter.FontColorListener,
        currentColor: String,
        colorGroup: Int
    ) {
        // A dialog shown on a finishing activity can fail with a bad window token or leak its
        // window, so nothing is built here.
        if (activity.isFinishing) return
        currentDialog = Dialog(activity, R.style.fc)
        val layoutInflater = LayoutInflater.from(activity)
        val colorPanel = layoutInflater.inflate(qnet.note.app.R.layout.bi, null, false)
        val rvColor = colorPanel.findViewById<RecyclerView>(qnet.note.app.R.id.ja)
        val ivCancel = colorPanel.findViewById<ImageView>(qnet.note.app.R.id.gz)
        ivCancel.setOnClickListener(DismissCurrentDialogListener.instance)
        // The colour arrives either as "#RRGGBB"-style hex or as a decimal int string. Unparseable
        // decimal text falls back to -1, which as an ARGB int is opaque white.
        val hasSlug = if (currentColor.startsWith("#")) {
            Color.parseColor(currentColor)
        } else {
            try {
                java.lang.Integer.parseInt(currentColor)
            } catch (e: Exception) {
                -0x1
            }
        }
        val initIndex = PicPickerLauncher.findColorIndex(hasSlug)

        // toObject boxes the int[] resource into Integer[] so it can be spread into listOf.
        val colorsCollection =
            listOf(*ArrayUtils.toObject(App.app.resources.getIntArray(qnet.note.app.R.array.i)))
        val colorPickerAdapter = ColorPickerAdapter(
            activity, colorsCollection, 312, initIndex,
            FontColorPickListener(addCateInterface, colorGroup)
        )
        // 12 spans, orientation 1 (vertical), not reversed.
        val layoutManager = GridLayoutManager(activity, 12, 1, false)
        rvColor.layoutManager = layoutManager
        rvColor.adapter = colorPickerAdapter
        currentDialog?.setContentView(colorPanel)
        currentDialog?.setCanceledOnTouchOutside(true)

        // Changes to the attributes object only take effect once it is assigned back to the window
        // below.
        val lp = currentDialog?.window?.attributes
        lp?.width = ScreenUtils.dpToPx(348)
        lp?.alpha = 1.0f
        currentDialog?.window?.attributes = lp

        currentDialog?.show()
        currentDialog?.setOnDismissListener(
            FontColorDismissListener(addCateInterface)
        )
    }

    interface TagListener {
        fun tagAdded(tag: String)
        fun tagDeleted(tag: String)
        fun tagEdited(oldTag: String, newTag: String)
    }

    interface BackgroundDialogListener {
        fun onBackgroundChanged(hasChanged: Boolean)
        fun onConfirm()
    }

    fun showCustomBgDialog(
        context: Context,
        backgroundListener: BackgroundDialogListener?
    ) {
        val dialog = Dialog(context)
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(qnet.note.app.R.layout.cy, null) as FrameLayout
        val close = layout.findViewById<ImageView>(qnet.note.app.R.id.gw)
        close?.setOnClickListener(CloseButtonListener(dialog))
        layout.findViewById<View>(qnet.note.app.R.id.s9)
            .setOnClickListener(BackgroundPickListener(dialog, backgroundListener))
        dialog.setContentView(layout)
        val w = dialog.window
        val lp = w?.attributes
        lp?.width = ScreenUtils.dpToPx(300)
        lp?.alpha = 1.0f
        w?.attributes = lp
        w?.setDimAmount(0.4f)
        // Touching outside does not close this dialog; only the close button and back remain.
        dialog.setCanceledOnTouchOutside(false)
        w?.setBackgroundDrawableResource(qnet.note.app.R.drawable.st)
        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("custom_bg_dialog_show")
    }


    fun showNameListDialog(
        context: Context,
        nameList: List<String>,
        deleteActionInterface: IntSelectionListener
    ) {
        val layoutInflater = LayoutInflater.from(context)
        val contentView = layoutInflater.inflate(qnet.note.app.R.layout.ct, null)
        val dialog = CustomDialog.Builder(context).setCustomView(contentView).build()
        val lv = contentView?.findViewById<ListView>(qnet.note.app.R.id.h9)
        lv?.onItemClickListener = ItemClickListener(deleteActionInterface, dialog)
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

    fun showShareDialog(context: Context, shareListener: SelectionListener): Dialog {
        // Shared between the two option toggles and the share button
        val choice = Ref.IntRef()
        // Starts at 3 before either toggle is tapped; the share button reads whatever value it
        // holds when tapped.
        choice.element = 3
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val li = LayoutInflater.from(context)
        val contentView = li.inflate(qnet.note.app.R.layout.dy, null) as FrameLayout

        val share = contentView.findViewById<View>(qnet.note.app.R.id.aok)

        val illu1 = contentView.findViewById<TextView>(qnet.note.app.R.id.zn)
        if (!TextUtils.isEmpty(App.userConfig.shareTitle) && illu1 != null) {
            illu1.text = App.userConfig.shareTitle
        }
        illu1?.paint?.isAntiAlias = true
        illu1?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        val change1 = contentView.findViewById<RelativeLayout>(qnet.note.app.R.id.ape)
        val change2 = contentView.findViewById<RelativeLayout>(qnet.note.app.R.id.aoy)
        change1?.setOnClickListener(
            ToggleFirstListener(
                change1,
                change2,
                choice
            )
        )
        change2?.setOnClickListener(
            ToggleSecondListener(
                change2,
                change1,
                choice
            )
        )

        val illu2 = contentView.findViewById<TextView>(qnet.note.app.R.id.as4)
        if (!TextUtils.isEmpty(App.userConfig.shareContent) && illu2 != null) {
            illu2.text = App.userConfig.shareContent
        }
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


        share.setOnClickListener(ShareOptionListener(dialog, shareListener, choice))
        contentView.findViewById<View>(qnet.note.app.R.id.a1_)
            .setOnClickListener(CancelButtonListener(dialog))

        dialog.setOnKeyListener(KeyDismissListener(dialog))

        dialog.setContentView(contentView)
        val w = dialog.window
        // Pinned to the bottom edge at full screen width. Landscape and large layouts use a fixed
        // 350dp instead.
        w?.setGravity(Gravity.BOTTOM)

        val layoutParams = w?.attributes
        layoutParams?.x = 0
        layoutParams?.y = 0
        layoutParams?.width = context.resources.displayMetrics.widthPixels

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }

        // measure(0, 0) passes UNSPECIFIED for both axes, so measuredHeight is the content's
        // natural height. The window is then sized to exactly that height.
        contentView.measure(0, 0)
        layoutParams?.height = contentView.measuredHeight
        w?.attributes = layoutParams

        w?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        try {
            dialog.show()
        } catch (e: Exception) {
        }

        // The dialog is returned even if show threw, so callers can still dismiss it.
        return dialog
    }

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
        val deleter = contentView.findViewById<TextView>(qnet.note.app.R.id.q7)
        val editor = contentView.findViewById<EditText>(qnet.note.app.R.id.q4)
        var dialog: CustomDialog? = null

        deleter.setText(qnet.note.app.R.string.a3_)
        editor.setText(originName)

        dialog = CustomDialog.Builder(activity).setCustomView(contentView).build()
        var isDeleted: Boolean
        dialog.show()
        // Called after show so the editor is already in a visible window when the keyboard is
        // requested.
        KeyboardUtils.showSoftInput(editor)
        isDeleted = false
        // booleanArrayOf makes a new one-element array from the current value. Writes the listener
        // makes to it never reach the local isDeleted.
        ok.setOnClickListener(TagConfirmListener(booleanArrayOf(isDeleted), editor, dialog, cateListener, originName))
        cancel.setOnClickListener(CancelTextListener(dialog))

        // Window attributes can still change after show; the dim updates on the visible dialog.
        dialog?.window?.setDimAmount(0.7f)
    }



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
        // Style 1 always gets the 0.88 alpha. Style 2 gets it only when getUiMode returns 33. Any
        // other case keeps the layout's alpha.
        if (App.userConfig.lockStyle == 1) {
            clockLock.alpha = 0.88f
        } else if (App.userConfig.lockStyle == 2 && ThemeHelper.getUiMode(App.app) == 33) {
            clockLock.alpha = 0.88f
        }
        // isSpecial and isRestoreClick are only handed to the listeners; this method does not read
        // them itself.
        clock.setOnClickListener(IapUnlockListener(dialog, onLockingInterface, isSpecial))
        restore.setOnClickListener(IapClickListener(dialog, onLockingInterface, isRestoreClick))
        layout.findViewById<View>(qnet.note.app.R.id.a1_)
            .setOnClickListener(CancelIapListener(dialog))
        dialog.setContentView(layout)
        val w = dialog.window
        val lp = w?.attributes
        lp?.width = ScreenUtils.dpToPx(280)
        lp?.alpha = 1.0f
        w?.setBackgroundDrawableResource(qnet.note.app.R.drawable.su)
        w?.attributes = lp
        w?.setDimAmount(0.7f)


        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("iap_lock_show")
    }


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
        close.setOnClickListener(CloseWidgetListener(dialog))
        tryNow.setOnClickListener(AddWidgetClickListener(dialog, showAddWidgetDialogInterface))
        dialog.setContentView(dialogLayout)
        // The dismiss listener fires for every way the dialog closes, including the close and
        // try-now buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener(DismissCallbackListener(showAddWidgetDialogInterface))

        val w = dialog.window
        val lp = w?.attributes
        // Leaves dpToPx(80) of total horizontal margin. For example, if that is 240 px, a 1080 px
        // wide screen gives an 840 px dialog.
        lp?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(80)



        // On landscape or large layouts the margin rule would give an overly wide dialog, so a
        // fixed 350dp replaces it.
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }

        lp?.alpha = 1.0f
        dialogLayout.measure(0, 0)
        w?.setBackgroundDrawableResource(qnet.note.app.R.drawable.st)
        // Assigned after the width override so the final width is the one applied.
        w?.attributes = lp
        dialog.show()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("home_widget_promote_show")
    }
}
