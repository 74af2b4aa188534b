/*
 * On a tap, opens the backup-and-restore screen through a logging wrapper, closes the dialog and
 * logs an analytics event.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import app.widget.AnalyticsLogger
import app.common.util.log.Logger
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity

/**
 * 关键方法：onClick、startActivityLogged(companion)、TimedBackupClickListener(构造)、
 */
class TimedBackupClickListener(
    internal val context: Context,
    internal val dialog: Dialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        startActivityLogged(context, Intent(context, BackupAndRestoreActivity::class.java))
        // The dialog is dismissed after the launch request, which returns before the new screen
        // appears.
        dialog?.dismiss()
        AnalyticsLogger.firebaseAnalytics.logUserEvent("time_backup_click")
    }

    companion object {

        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            intent?.let { context.startActivity(it) }
        }
    }
}
