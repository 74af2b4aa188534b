package notes.pro.android.notepad.models.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callbacks where a move is reported as two integer positions.
 */
public interface ItemTouchHelperAdapter {
    void onItemClear(RecyclerView.ViewHolder viewHolder);

    void onItemMove(int i, int i2);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);
}
