/*
 * Confirm handler for the audio dialog: it notifies the optional listener, logs the audio dialog
 * click event, then dismisses the dialog if one was given.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.view.View

internal class AudioConfirmClickListener(private val listener: DialogAddCategory.DialogActionListener?,
    private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.listener?.onConfirm()
        AnalyticsLogger.getInstance().logUserEvent("audio_dialog_stt_click")
        this.dialog?.dismiss()
    }
}
