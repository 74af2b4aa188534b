/*
 * Confirms clearing the app lock: it logs the event, tells the listener the lock changed, resets
 * the password settings, sets the saved navigation to Notes, reloads all notes in the background
 * and closes the dialog.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import app.note.base.common.task.notes.NoteLoaderTask
import app.lock.setpw.LockScreenKt.resetAppPasswordSettings

import android.app.Dialog
import android.os.AsyncTask
import android.view.View

import notes.pro.android.notepad.App

internal class ClearLockOkListener(private val lockListener: DialogAddCategory.ClearLockListener,
    private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsLogger.getInstance().logUserEvent("setting_lock_clearlock_ok")
        this.lockListener.onChanged(true)
        resetAppPasswordSettings()
        App.getPreferences().edit().putString("navigation", "Notes").apply()
        // Reload all notes in the background
        NoteLoaderTask.newInstance()
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, false)
        // The dialog closes as soon as the reload task is queued, without waiting for it to
        // finish.
        this.dialog.dismiss()
    }
}
