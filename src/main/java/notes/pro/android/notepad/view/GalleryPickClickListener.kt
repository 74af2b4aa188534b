/*
 * Gallery button handler: it passes 1 to the picker callback's onIntervalChanged, logs the gallery
 * pick event and closes the dialog; a null callback or dialog is skipped.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import app.ui.widgets.PickerCallback

import android.app.Dialog
import android.view.View

internal class GalleryPickClickListener(private val listener: PickerCallback?,
    private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        this.listener?.onIntervalChanged(1)
        AnalyticsLogger.getInstance().logUserEvent("edit_tool_pic_gallery")
        this.dialog?.dismiss()
    }
}
