/*
 * Builds and shows a bottom-anchored picture-source dialog. The dialog is created first so the
 * three click handlers can capture and dismiss it. The inflated view is then attached, and the
 * window is sized from the screen width and the view's measured height. VIP state is read once at
 * build time to strip the option icons, and again on each option tap to choose between the
 * callback and PicPickerLauncher.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.widgets.PickerCallback
import app.core.common.feature.notes.wave.PicPickerLauncher
import app.util3.ProFeatures
import app.widget.AnalyticsLogger
import com.pridelor.libbase.libvipinfo.VipInfoManager
import notes.pro.android.notepad.utils.ScreenUtils
import qnet.note.app.R

object PicPickDialog {
    fun showPicPickDialog(context: Context, callback: PickerCallback?) {
        val dialog = Dialog(context, R.style.fa)
        val view = LayoutInflater.from(context).inflate(R.layout.ca, null) as LinearLayout
        val tvCamera = view.findViewById<TextView>(R.id.tv_camera)
        val tvPic = view.findViewById<TextView>(R.id.tv_pic)
        // VIP users get both option texts without compound drawables; passing four nulls to
        // setCompoundDrawables clears every side.
        if (VipInfoManager.getInstance().getVipInfo().isVip) {
            tvCamera.setCompoundDrawables(null, null, null, null)
            tvPic.setCompoundDrawables(null, null, null, null)
        }
        view.findViewById<View>(R.id.bm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Non-VIP users who pass the ProFeatures check are sent to the picker launcher and
                // the handler returns early, so the callback is not invoked, no event is logged
                // and the dialog stays open.
                if (!VipInfoManager.getInstance()
                        .getVipInfo().isVip && ProFeatures.getInstance()
                        .isAllowed("insert_photo")
                ) {
                    PicPickerLauncher.launch(context, null, "pic")
                    return
                }
                if (callback != null) {
                    // Index 0 identifies this option to the callback; the other option sends 1 and
                    // logs the gallery event.
                    callback.onIntervalChanged(0)
                }
                AnalyticsLogger.getInstance().logUserEvent("edit_tool_pic_camera")
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        })
        view.findViewById<View>(R.id.bj).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!VipInfoManager.getInstance()
                        .getVipInfo().isVip && ProFeatures.getInstance()
                        .isAllowed("insert_photo")
                ) {
                    PicPickerLauncher.launch(context, null, "pic")
                    return
                }
                if (callback != null) {
                    callback.onIntervalChanged(1)
                }
                AnalyticsLogger.getInstance().logUserEvent("edit_tool_pic_gallery")
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        })

        view.findViewById<View>(R.id.a2x).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        })

        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        var layoutParams = if(window != null) window.attributes else null
        layoutParams?.x = 0
        layoutParams?.y = 0
        // Set width
        layoutParams?.width = context.getResources().displayMetrics.widthPixels // Full screen width
        // If it's a large screen, adjust the width
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }
        // Measuring with UNSPECIFIED lets the content report its natural height, which becomes the
        // window height; a view measuring 600 px yields a 600 px window.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) // Measure the height of the view
        layoutParams?.height = view.getMeasuredHeight()
        if (window != null) {
            window.setAttributes(layoutParams)
        }
        // Any exception from show is swallowed, so the method returns normally even when no dialog
        // appears.
        try {
            dialog.show()
        } catch (e: Exception) {
        }
    }
}
