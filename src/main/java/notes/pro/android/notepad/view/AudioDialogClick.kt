package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger

class AudioDialogClick(private val listener: DialogAddCategory.DialogActionListener?, private val dialog: Dialog?) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Listener is told first, then the dialog is dismissed, then the click is logged.
        listener?.onCancel()
        dialog?.dismiss()
        AnalyticsLogger.getOrCreate().logUserEvent("audio_dialog_audio_click")
    }
}
