package notes.pro.android.notepad.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Closes the dialog passed in at construction, not the one the key arrives on.
 */
class DialogKeyDismissListener(private val dialog: Dialog?) : DialogInterface.OnKeyListener {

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
        }
        // Returns true for every key, so no key reaches the dialog's own handling, back included.
        return true
    }
}
