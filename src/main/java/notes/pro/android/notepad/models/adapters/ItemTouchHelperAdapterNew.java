/*
 * Same three callbacks as ItemTouchHelperAdapter, except that a move passes the source and target
 * holders instead of their positions.
 */
package notes.pro.android.notepad.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapterNew {
    void onItemClear(RecyclerView.ViewHolder viewHolder);

    void onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);
}
