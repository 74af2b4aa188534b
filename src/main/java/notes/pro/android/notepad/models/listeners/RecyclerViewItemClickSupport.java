/*
 * Attaches item click and long-click handling to a RecyclerView from outside its adapter. addTo
 * registers a child-attach listener that sets both handlers on each item view as it attaches. Each
 * handler reads the listener field at click time, so listeners set later through the chained
 * setters still take effect. The position passed on comes from getChildAdapterPosition of the
 * clicked view.
 */
package notes.pro.android.notepad.models.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click and long-click listeners for a RecyclerView's items: each item view gets them as it is
 * attached, and they report the item's adapter position.
 */
public class RecyclerViewItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private RecyclerViewItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Setting these replaces any click or long-click listener already on the item's root view,
        // such as one set while binding.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // The position may be RecyclerView.NO_POSITION while an update is pending;
                        // it is passed on as is, so the listener must handle it.
                        onItemClickListener.onItemClicked(RecyclerViewItemClickSupport.this.recyclerView,
                                RecyclerViewItemClickSupport.this.recyclerView.getChildAdapterPosition(v), v);
                    }
                });
                // Returns false when no long-click listener is set, so the press is not consumed.
                view.setOnLongClickListener(v -> onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClicked(RecyclerViewItemClickSupport.this.recyclerView,
                        RecyclerViewItemClickSupport.this.recyclerView.getChildAdapterPosition(v), v));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call adds another attach listener. Calling it twice on one RecyclerView leaves the
     * later instance's handlers on the items.
     */
    public static RecyclerViewItemClickSupport addTo(RecyclerView view) {
        return new RecyclerViewItemClickSupport(view);
    }

    public RecyclerViewItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public RecyclerViewItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        return this;
    }
}
