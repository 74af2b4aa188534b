package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.widget.AnalyticsLogger
import app.core.common.feature.notes.wave.PicPickerLauncher
import notes.pro.android.notepad.App

class PromoteLockClick(private val dialog: Dialog?, private val activity: AppCompatActivity) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // The dialog is dismissed before launching, and "cate_lock" is the source tag for that
        // launch.
        dialog?.dismiss()
        PicPickerLauncher.launch(activity, App.userConfig, "cate_lock")
        AnalyticsLogger.getOrCreate().logUserEvent("promote_cate_lock_click")
    }
}
