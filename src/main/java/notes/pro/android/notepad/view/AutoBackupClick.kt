package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import app.widget.AnalyticsLogger
import app.common.util.log.Logger
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity

class AutoBackupClick(private val dialog: Dialog?, private val context: Context) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Dismisses before starting the backup screen, which opens with the auto option shown.
        dialog?.dismiss()
        startActivityLogged(context, Intent(context, BackupAndRestoreActivity::class.java).putExtra("show_auto", true))
        AnalyticsLogger.getOrCreate().logUserEvent("auto_backup_click")
    }

    companion object {
        /** Logs the SafeDK call marker, then starts the activity if an intent is given. */
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            // The marker is logged on every call, even when the intent is null and nothing starts.
            Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent != null) {
                context.startActivity(intent)
            }
        }
    }
}
