/*
 * Decides whether to show a sync prompt and, if so, builds it; the confirm view either starts a
 * sync for a logged-in user or opens the login screen. SyncHintPrefs holds the state shared across
 * calls: two flags that are cleared on every call passing the channel check, and the last pop
 * time, which limits prompts on resume to one per calendar day. isSameDay supplies that day
 * comparison.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.prefs2.SyncHintPrefs
import app.modules.sync.SyncTaskManager
import com.pridelor.libbase.BaseApplication
import com.pridelor.libbase.login.LoginActivity
import com.pridelor.libbase.login.UserInfoManager
import com.pridelor.libbase.utils.ToastUtils
import notes.pro.android.notepad.App
import notes.pro.android.notepad.ui.activities.MainActivity
import notes.pro.android.notepad.utils.ScreenUtils
import qnet.note.app.R
import java.text.SimpleDateFormat
import java.util.Date

object SyncDialog {
    /**
     * Both dates are formatted as yyyyMMdd in the default time zone and compared as strings, so
     * 23:59 and 00:01 of the next day count as different days.
     */
    fun isSameDay(date1: Date?, date2: Date?): Boolean {
        val format = SimpleDateFormat("yyyyMMdd")
        return format.format(date1) == format.format(date2)
    }

    fun showSyncDialog(context: Context, isModifyNote: Boolean, isResume: Boolean) {
        if ((BaseApplication.getAppContext() as App).isHuaweiChannel()) {
            return
        }
        // These flags are cleared before the resume checks, so they are reset even when no dialog
        // ends up shown.
        SyncHintPrefs.getInstance().setVersionUpdate(false)
        SyncHintPrefs.getInstance().setSaveNote(false)
        if (isResume) {
            if (UserInfoManager.getInstance().isLogin()) {
                return
            }
            val isSameDay = isSameDay(Date(System.currentTimeMillis()), Date(SyncHintPrefs.getInstance().getLastPopTime()))
            if (isSameDay) {
                return
            }
        }
        // The pop time is recorded before the dialog is built, so a later resume on the same day
        // is suppressed even if showing fails below.
        SyncHintPrefs.getInstance().setLastPopTime(System.currentTimeMillis())
        val dialog = Dialog(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.cm, null)
        val dialog_ok = contentView.findViewById<TextView>(R.id.ez)
        dialog_ok?.setOnClickListener({ view: View? ->
            if (UserInfoManager.getInstance().isLogin()) {
                MainActivity.syncFinishPending = true
                SyncTaskManager.getInstance().refreshCapacity()
                ToastUtils.showToast(context, R.string.sync_start)
            } else {
                LoginActivity.start(context, "login")
            }
            dialog.dismiss()
        })
        val dialog_cancel = contentView.findViewById<View>(R.id.ek)
        dialog_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        val imageView = contentView.findViewById<ImageView>(R.id.ew)
        if (isModifyNote) {
            imageView?.setImageResource(R.drawable.a_4)
        }
        dialog.setContentView(contentView)
        val window = dialog.window
        val layoutParams = window?.attributes
        // Set width
        layoutParams?.width = context.getResources().displayMetrics.widthPixels - ScreenUtils.dpToPx(90)
        // If it's a large screen, adjust the width
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }
        // If setting alpha throws, the method returns without applying the window attributes or
        // showing the dialog.
        try {
            layoutParams?.alpha = 1.0f // 0.0f to 1.0f, where 1.0f is completely opaque
        } catch (e: Exception) {
            return
        }
        window?.setBackgroundDrawableResource(R.color.qe)
        window?.setAttributes(layoutParams)
        dialog.show()
    }
}
