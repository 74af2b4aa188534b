/*
 * Forwards every dismiss event to the listener's onDismiss, whichever dialog was dismissed; the
 * dialog argument is not used.
 */
package notes.pro.android.notepad.view

import android.content.DialogInterface

class DismissCallbackListener(private val listener: DialogAddCategory.AddWidgetDialogListener) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        listener.onDismiss()
    }
}
