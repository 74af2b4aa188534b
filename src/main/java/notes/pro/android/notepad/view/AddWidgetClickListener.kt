/*
 * Click handler that closes the given dialog, then asks the callback to add a widget and logs the
 * widget promote click event.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger

import android.app.Dialog
import android.view.View

internal class AddWidgetClickListener(private val dialog: Dialog,
    private val callback: DialogAddCategory.AddWidgetDialogListener) : View.OnClickListener {
    override fun onClick(view: View) {
        this.dialog.dismiss()
        this.callback.onAddWidget()
        AnalyticsLogger.getInstance().logUserEvent("home_widget_promote_click")
    }
}
