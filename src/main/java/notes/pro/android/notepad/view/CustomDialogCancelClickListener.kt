/*
 * On a cancel tap, calls the listener's doNothing and then dismisses the CustomDialog; either one
 * is skipped when null.
 */
package notes.pro.android.notepad.view

import android.view.View
import app.ui.widgets.DeleteConfirmListener

/**
 * 关键方法：onClick、CustomDialogCancelClickListener(构造)、
 */
class CustomDialogCancelClickListener(
    internal val listener: DeleteConfirmListener?,
    internal val dialog: CustomDialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.doNothing()
        dialog?.dismiss()
    }
}
