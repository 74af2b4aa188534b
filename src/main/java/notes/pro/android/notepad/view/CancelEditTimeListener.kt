/*
 * Cancel handler for the edit-time dialog: it logs the event, unregisters the broadcast receiver
 * held in the shared reference, then dismisses the dialog.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.content.BroadcastReceiver
import android.view.View

import androidx.fragment.app.FragmentActivity

import kotlin.jvm.internal.Ref

internal class CancelEditTimeListener(private val activity: FragmentActivity,
    private val receiverRef: Ref.ObjectRef<*>, private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsLogger.getInstance().logUserEvent("edit_time_dialog_cancel")
        // The reference must hold a receiver that is still registered on this activity; a null
        // element fails the cast, and unregistering an unregistered receiver throws.
        this.activity.unregisterReceiver(this.receiverRef.element as BroadcastReceiver)
        this.dialog?.dismiss()
    }
}
