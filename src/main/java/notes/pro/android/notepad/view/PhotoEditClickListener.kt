/*
 * Click handler that reports a negative choice to the optional listener, then logs the photo edit
 * dialog click; it does not dismiss any dialog.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.view.View

internal class PhotoEditClickListener(private val listener: DialogAddCategory.ConfirmListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.listener?.onNegative()
        AnalyticsLogger.getInstance().logUserEvent("photo_edit_dialog_click")
    }
}
