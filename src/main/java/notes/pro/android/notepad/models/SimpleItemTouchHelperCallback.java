/*
 * Connects ItemTouchHelper to an ItemTouchHelperAdapter. A long press starts a drag, and each move
 * is reported to the adapter as source and target positions. Selection changes and the end of each
 * gesture are forwarded to the adapter too, while swipe gestures are disabled.
 */
package notes.pro.android.notepad.models;

import androidx.recyclerview.widget.ItemTouchHelper.Callback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import notes.pro.android.notepad.models.adapters.ItemTouchHelperAdapter;

public class SimpleItemTouchHelperCallback extends Callback {
    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the user releases an item and its animation ends, so the adapter can reset
        // that row's appearance.
        this.mAdapter.onItemClear(viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Drag flags 3 combine UP and DOWN, and swipe flag 4 is LEFT. Because
        // isItemViewSwipeEnabled returns false, no gesture starts a swipe.
        return Callback.makeMovementFlags(3, 4);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
        // Returning true marks the move as accepted, so ItemTouchHelper carries on dragging from
        // the target position.
        this.mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(ViewHolder viewHolder, int i) {
        super.onSelectedChanged(viewHolder, i);
        // ItemTouchHelper also calls this with a null holder when a drag ends, so onItemSelect
        // must accept null.
        this.mAdapter.onItemSelect(viewHolder);
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int i) {
    }
}
