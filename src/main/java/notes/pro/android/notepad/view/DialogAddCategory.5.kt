package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import app.util3.KeyboardUtils
import app.ui.widgets.DeleteConfirmListener
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.models.Attachment
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.utils.ScreenUtils

/**
 * Holds no state; each method inflates, wires and shows its own dialog, and the listeners get the
 * dialog so they can close it.
 */
class DialogAddCategory {
    interface TagListener {
        fun tagDeleted(tag: String?)
        fun tagAdded(tag: String?)
        fun tagEdited(tag: String?, newTag: String?)
    }

    fun showLinkDialog(activity: Activity, link: String, listener: DeleteConfirmListener?) {
        val factory = LayoutInflater.from(activity)
        val alertDialogView1 = factory.inflate(qnet.note.app.R.layout.f6, null, false)
        val tvConfirm = alertDialogView1.findViewById<TextView>(qnet.note.app.R.id.a7a)
        val tvCancel = alertDialogView1.findViewById<TextView>(qnet.note.app.R.id.o6)
        val tvTitle = alertDialogView1.findViewById<TextView>(qnet.note.app.R.id.a04)
        tvTitle.setText(link)

        val dialog: Dialog = CustomDialog.Builder(activity)
            .setCustomView(alertDialogView1)
            .build()
        dialog.show()

        tvConfirm.setOnClickListener(LinkConfirmListener(listener, dialog))

        tvCancel.setOnClickListener(LinkCloseListener(listener, dialog))
        val window = dialog.window

        // Width is the window width less the margin on each side, e.g. 1080 px with a 48 px margin
        // gives 984 px; landscape or large layouts use a fixed 350 dp instead.
        val margin = App.app.resources
            .getDimensionPixelSize(R.dimen.md)
        var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            dialogWidth = ScreenUtils.dpToPx(350)
        }
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        window?.setDimAmount(0.7f)
    }

    interface ActionCallback {
        fun onConfirm()
    }

    fun showTagDialog(activity: Activity, tagStr: String, shareTag: Boolean, listener: TagListener?) {
        // Returns before inflating anything, so nothing is shown over an activity that is
        // finishing.
        if (activity.isFinishing) return

        // Shared with the tag listeners and the adapter, which work on the same list
        val tagsArray = Ref.ObjectRef<MutableList<String>>()
        tagsArray.element = ArrayList()

        if (!TextUtils.isEmpty(tagStr)) {
            // Splits on commas and drops empty pieces without trimming, e.g. "work,,home," gives
            // [work, home] and " home" keeps its space; duplicates are kept.
            for (keyOrSeq in tagStr.split(",")
                .toTypedArray()) {
                if (!TextUtils.isEmpty(keyOrSeq)) {
                    tagsArray.element!!.add(keyOrSeq)
                }
            }
        }

        val factory = LayoutInflater.from(activity)
        val alertDialogView1 = factory.inflate(qnet.note.app.R.layout.ci, null, false)
        val tvConfirm = alertDialogView1.findViewById<TextView>(R.id.g7)
        val tvCancel = alertDialogView1.findViewById<TextView>(R.id.g6)

        val tagEditText = alertDialogView1.findViewById<EditText>(qnet.note.app.R.id.q4)

        val tagLayout = alertDialogView1.findViewById<TagFlowLayout>(R.id.r3)

        val adapter = TagPickAdapter(activity, tagLayout, tagsArray, tagsArray.element)

        val dialog: Dialog = CustomDialog.Builder(activity)
            .setCustomView(alertDialogView1)
            .build()
        dialog.show()

        // Called after show() so the edit text is in a shown window when the keyboard is
        // requested.
        KeyboardUtils.showSoftInput(tagEditText)

        tagLayout.setOnTagClickListener(TagSelectListener(tagEditText, tagsArray))


        tagLayout.setAdapter(adapter)
        // The adapter is set either way; the tag list only becomes visible when shareTag is true.
        tagLayout.visibility = View.GONE
        if (shareTag) {
            tagLayout.visibility = View.VISIBLE
        }


        tvConfirm.setOnClickListener(
            TagAddClickListener(
                tagEditText,
                activity,
                listener,
                dialog
            )
        )

        tvCancel.setOnClickListener(TagCancelListener(dialog, activity))
        val window = dialog.window
        window?.setDimAmount(0.7f)
    }

    fun showEditDeleteDialog(
        activity: Activity,
        listener: ActionCallback?,
        strRes: Int,
        tipRes: Int,
        color: Int
    ) {
        if (activity.isFinishing) return
        val factory = LayoutInflater.from(activity)
        val alertDialogView1 = factory.inflate(qnet.note.app.R.layout.d0, null, false)
        val tvConfirm = alertDialogView1.findViewById<TextView>(R.id.g7)
        val tvCancel = alertDialogView1.findViewById<TextView>(R.id.g6)
        val tvTitle = alertDialogView1.findViewById<TextView>(qnet.note.app.R.id.mi)
        val tvTip = alertDialogView1.findViewById<TextView>(qnet.note.app.R.id.ake)

        tvTitle.setText(strRes)
        tvTip.setText(tipRes)

        val dialog: Dialog = CustomDialog.Builder(activity)
            .setCustomView(alertDialogView1)
            .build()
        dialog.show()
        AnalyticsLogger.shared().logUserEvent("edit_more_delete_show")

        // One-element array handed to the confirm listener so it holds a mutable flag; it starts
        // as false.
        val confirm = booleanArrayOf(false)
        tvConfirm.setOnClickListener(
            EditDeleteListener(
                confirm,
                listener,
                activity,
                color,
                dialog
            )
        )

        tvCancel.setOnClickListener(EditCancelListener(dialog))
        val window = dialog.window
        window?.setDimAmount(0.7f)
    }

    interface NoteActionListener {
        fun onEdit(note: Note?)
        fun onEdit2(note: Note?)
        fun onDelete(note: Note?)
        fun onShare(note: Note?)
        fun onDelete2(note: Note?)
    }


    fun showDiscountDialog2(
        activity: Activity,
        dialog2Percent: Boolean,
        listener: ConfirmListener2,
        discount: String
    ) {
        if (activity.isFinishing) return
        val factory = LayoutInflater.from(activity)
        val alertDialogView1 = factory.inflate(qnet.note.app.R.layout.e2, null, false)
        val tvConfirm = alertDialogView1.findViewById<TextView>(qnet.note.app.R.id.bo)
        val dismissDialog = alertDialogView1.findViewById<ImageView>(qnet.note.app.R.id.gw)


        // Exact string match: only "30%" and "10%" replace the button text, any other value keeps
        // the layout's text.
        if ("30%" == discount) {
            tvConfirm?.setText(qnet.note.app.R.string.n3)
        } else if ("10%" == discount) {
            tvConfirm?.setText(qnet.note.app.R.string.n2)
        }
        val bg = alertDialogView1.findViewById<ImageView>(qnet.note.app.R.id.v7)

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
        thirdScale.duration = 750
        thirdScale.setRepeatMode(Animation.REVERSE)
        thirdScale.setRepeatCount(Animation.INFINITE)
        tvConfirm.startAnimation(thirdScale)

        val builder = AlertDialog.Builder(activity).setView(alertDialogView1)

        val dialog = builder.create()
        dismissDialog.setOnClickListener(AlertDismissClickListener(dialog, listener))

        tvConfirm.setOnClickListener(AlertConfirmListener(dialog, listener))
        // Outside taps do nothing and keys go to KeyDismissListener, so the listener sees how the
        // dialog was left.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(KeyDismissListener(listener))

        dialog.show()
        // Window changes come after show(), which installs the AlertDialog's content and window.
        // Any exception here is swallowed and the dialog stays shown at its default size.
        try {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val margin = activity.resources
                .getDimensionPixelSize(qnet.note.app.R.dimen.mp)
            // Same sizing rule as the other dialogs, but with the mp margin and the activity's
            // resources.
            var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
            if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
                dialogWidth = ScreenUtils.dpToPx(350)
            }
            dialog.window!!.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a bottom-anchored dialog and returns it even when show() threw.
     */
    fun showBottomDialog(context: Activity, listener: AddCategoryListener?): Dialog {
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(qnet.note.app.R.layout.e6, null) as FrameLayout
        val recordView = view.findViewById<View>(qnet.note.app.R.id.s9)
        recordView.setOnClickListener(FreeTrialClickListener(context, dialog, listener))

        val dismissView = view.findViewById<View>(qnet.note.app.R.id.gw)
        dismissView.setOnClickListener(DialogDismissListener(listener, dialog))

        dialog.setOnKeyListener(BackPressListener(listener, dialog))
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)
        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
        }
        lp?.x = 0 // 新位置X坐标
        lp?.y = 0

        // Uses the full display width, not the window width less margins, so the sheet runs edge
        // to edge except in landscape or large layouts.
        lp?.width = context.resources.displayMetrics.widthPixels

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            lp?.width = ScreenUtils.dpToPx(350)
        }
        // measure(0, 0) passes UNSPECIFIED for both axes, so measuredHeight is the content's
        // natural height and becomes the window height.
        view.measure(0, 0)
        lp?.height = view.measuredHeight

        dialogWindow?.attributes = lp
        dialogWindow?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        // The show event is logged only when show() did not throw.
        try {
            dialog.show()
            AnalyticsLogger.shared().logUserEvent("tool_pic_VIP_freeTrial_show")
        } catch (e: Exception) {
        }

        return dialog
    }


    /**
     * The PDF entry is hidden unless enableSavePdf is true; assistBtn only changes the analytics
     * event names.
     */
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
        if (!enableSavePdf) {
            noteContainer.visibility = View.GONE
        }


        // Stay true while the note has image / audio attachments
        val noImage = Ref.BooleanRef()
        noImage.element = true
        val noAudio = Ref.BooleanRef()
        noAudio.element = true

        if (note.attachmentsList != null && note.attachmentsList.size > 0) {
            var imageNum = 0
            var audioNum = 0
            for (fi in note.attachmentsList) {
                // Each attachment element must be an Attachment, or this cast throws.
                val attachment = fi as Attachment
                // Only exact "image/jpeg" or "image/png" count as images and only "audio/amr" as
                // audio; other mime types count toward neither.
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
            audioText?.visibility = View.GONE
            imageText?.visibility = View.GONE
            noImage.element = false
            noAudio.element = false
        }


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
        // Unlike the other dialogs here, an outside tap closes this one.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(actionMenu)
        dialog.setOnKeyListener(BackKeyListener(dialog))

        val margin = App.app.resources
            .getDimensionPixelSize(R.dimen.md)
        var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            dialogWidth = ScreenUtils.dpToPx(350)
        }
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        try {
            // If App.userConfig is null the !! throws, the catch swallows it, and neither the
            // events nor show() run.
            App.userConfig!!.isVipDialogShown = true
            AnalyticsLogger.shared().logUserEvent(
                if (assistBtn) "home_show_show" else "share_dialog_show"
            )

            val event: String
            // The event name comes from both flags. With images and no audio it is
            // "share_dialog_show_134" whatever assistBtn is; the other three cases differ by
            // assistBtn.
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

    fun showCheckDialog(
        activity: Activity,
        titleRes: Int,
        detail: Int,
        shareRes: Int,
        listener: DeleteConfirmListener?
    ) {
        val dialog =
            Dialog(activity, R.style.fc)
        val mInflater = LayoutInflater.from(activity)
        val rootView = mInflater.inflate(qnet.note.app.R.layout.bf, null, false)
        val tvCheck = rootView.findViewById<TextView>(qnet.note.app.R.id.a74)
        val image = rootView.findViewById<ImageView>(qnet.note.app.R.id.gw)
        val checkBox = rootView.findViewById<CheckBox>(qnet.note.app.R.id.hz)

        tvCheck.setOnClickListener(CheckConfirmListener(listener, dialog))

        image.setOnClickListener(CheckCancelListener(listener, dialog))

        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(rootView)
        dialog.setOnKeyListener(CheckBackKeyListener(dialog, listener))

        val margin = App.app.resources
            .getDimensionPixelSize(R.dimen.md)
        var dialogWidth = ScreenUtils.getWindowWidth(activity) - margin * 2
        if (ScreenUtils.isLandscape(activity) || ScreenUtils.isLargeLayout(activity)) {
            dialogWidth = ScreenUtils.dpToPx(350)
        }
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        try {
            // The flag is written before show(), so it is set even if show() then throws.
            App.userConfig!!.isPromoDialogShown = true
            dialog.show()
        } catch (e: Exception) {
        }
    }

    interface ConfirmListener2 {
        fun onConfirm()
        fun onCancel()
    }

    interface AddCategoryListener {
        fun onConfirm()
        fun onCancel()
    }
}
