package notes.pro.android.notepad.view

/**
 * Both callbacks do nothing, so this only fills the listener slot.
 */
class EmptyCustomDialogActionListener : CustomDialog.ActionListener {

    /** Called when the custom dialog is dismissed. */
    override fun onDismiss() {}

    override fun onCloseClick(dialog: CustomDialog) {}
}
