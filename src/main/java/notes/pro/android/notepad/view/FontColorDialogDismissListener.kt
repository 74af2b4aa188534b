package notes.pro.android.notepad.view

import android.content.DialogInterface
import notes.pro.android.notepad.models.adapters.FontColorAdadpter

/**
 * 关键方法：onDismiss、FontColorDialogDismissListener(构造)、
 */
class FontColorDialogDismissListener(
    internal val listener: FontColorAdadpter.FontColorListener
) : DialogInterface.OnDismissListener {

    /**
     *
     * Called when the dialog is dismissed.
     *
     * @param dialog The dialog that was dismissed will be passed into the
     * method.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // Runs on every dismissal, whether by button, Back or outside touch, so the listener
        // always learns the dialog closed.
        listener.fontColorDialogDismiss()
    }
}
