/*
 * Passes a tapped list item's position to the selection listener and then closes the dialog.
 */
package notes.pro.android.notepad.view

import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.IntSelectionListener
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport

/**
 * 关键方法：onItemClicked、onItemClick、NameListItemClickListener(构造)、
 */
class NameListItemClickListener(
    internal val listener: IntSelectionListener,
    internal val dialog: CustomDialog?
) : AdapterView.OnItemClickListener, RecyclerViewItemClickSupport.OnItemClickListener {

    /**
     * Left empty, so RecyclerView item clicks reach neither the listener nor the dialog; only
     * AdapterView clicks do.
     */
    override fun onItemClicked(recyclerView: RecyclerView?, position: Int, view: View?) {
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position is the adapter index, so the third row passes 2.
        listener.onOptionSelected(position)
        dialog?.dismiss()
    }
}
