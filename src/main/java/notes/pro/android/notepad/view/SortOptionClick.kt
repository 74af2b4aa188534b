/*
 * Applies the sort option held in a shared IntRef: it reports the value to the picker callback,
 * then, only if the dialog is still showing, logs an analytics event for codes 0 to 3 and
 * dismisses the dialog.
 */
package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import app.widget.AnalyticsLogger
import app.ui.widgets.PickerCallback
import kotlin.jvm.internal.Ref

class SortOptionClick(
    private val listener: PickerCallback?,
    private val sortRef: Ref.IntRef,
    private val dialog: CustomDialog?
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // The callback runs even when the dialog is null or already dismissed.
        listener?.onFrequencyChanged(sortRef.element)
        val currentDialog: Dialog? = dialog
        // Codes outside 0 to 3 log nothing but still dismiss the dialog.
        if (currentDialog != null && currentDialog.isShowing) {
            when (sortRef.element) {
                0 -> {
                    AnalyticsLogger.getOrCreate().logUserEvent("home_sort_newest_modified")
                }
                1 -> {
                    AnalyticsLogger.getOrCreate().logUserEvent("home_sort_oldest_modified")
                }
                2 -> {
                    sortRef.element = 2
                    AnalyticsLogger.getOrCreate().logUserEvent("home_sort_nameA")
                }
                3 -> {
                    sortRef.element = 3
                    AnalyticsLogger.getOrCreate().logUserEvent("home_sort_nameZ")
                }
            }
            currentDialog.dismiss()
        }
    }
}
