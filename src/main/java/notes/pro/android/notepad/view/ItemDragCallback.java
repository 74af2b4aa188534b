/*
 * Lets a RecyclerView's items be reordered by long-press dragging in any direction, with swiping
 * turned off. It forwards each move, the start of a drag and the end of an interaction to the
 * adapter.
 */
package notes.pro.android.notepad.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.models.adapters.ItemTouchHelperAdapterNew;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapterNew adapter;

    public ItemDragCallback(ItemTouchHelperAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // No swipe directions are given, matching isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source, target);
        // Returning true tells ItemTouchHelper the move was applied, so onItemMove must reorder
        // the adapter's own data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder source, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Skips the adapter callback while RecyclerView is computing a layout, when adapter change
        // notifications are not allowed.
        if (!recyclerView.isComputingLayout()) {
            adapter.onItemClear(viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // With swiping off, any non-idle state here is the start of a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onItemSelect(viewHolder);
        }
    }
}
