/*
 * Callbacks for selecting a row's holder, moving an item between two positions, and clearing the
 * holder afterward.
 */
package notes.pro.android.notepad.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    void onItemClear(RecyclerView.ViewHolder viewHolder);

    void onItemMove(int fromPosition, int toPosition);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);
}
