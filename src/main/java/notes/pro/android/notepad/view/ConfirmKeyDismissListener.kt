package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * On back, dismisses the constructor's dialog, then tells the listener.
 */
class ConfirmKeyDismissListener(
    private val dialog: Dialog?,
    private val listener: DialogAddCategory.ConfirmListener?
) : DialogInterface.OnKeyListener {

    /**
     * Called when a key is dispatched to the dialog.
     *
     * @param dialog The dialog the key has been dispatched to.
     * @param keyCode The code for the physical key that was pressed
     * @param event The KeyEvent object containing full information about the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog?.dismiss()
            listener?.onNegative()
        }
        // Returns true for every key, so the dialog never gets default key handling, back
        // included.
        return true
    }
}
