package com.pridelor.libbase.recyclerview;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

public class BindingAdapters {

    @BindingAdapter(value = {"notifyCurrentListChanged"}, requireAll = false)
    public static void bindNotifyCurrentListChanged(RecyclerView recyclerView, boolean notifyCurrentListChanged) {
        // Only true triggers a full refresh; false does nothing.
        if (notifyCurrentListChanged) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @BindingAdapter(value = {"autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"}, requireAll = false)
    public static void bindAutoScroll(RecyclerView recyclerView, boolean autoScrollToTopWhenInsert, boolean autoScrollToBottomWhenInsert) {

        // Each call registers another observer and earlier ones stay registered. With no adapter
        // set yet, nothing is registered. Scroll to top takes priority over scroll to bottom.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (autoScrollToTopWhenInsert) {
                        recyclerView.scrollToPosition(0);
                    } else if (autoScrollToBottomWhenInsert) {
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount());
                    }
                }
            });
        }
    }

    @BindingAdapter(value = {"setAdapter", "refreshList"}, requireAll = false)
    public static void bindAdapterAndList(RecyclerView recyclerView, RecyclerView.Adapter adapter, List list) {
        // A null list does nothing, not even install the adapter. An adapter already on the view
        // is kept, and it must be a BaseDataBindingAdapter.
        if (recyclerView != null && list != null) {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }

            ((BaseDataBindingAdapter) recyclerView.getAdapter()).submitList(list);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @BindingAdapter("setSpanCount")
    public static void bindSpanCount(RecyclerView recyclerView, int spanCount) {
        if (recyclerView != null) {
            // An existing GridLayoutManager only gets its span count changed. Any other or missing
            // layout manager is replaced by a new grid.
            if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(spanCount);
                }
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
            }
        }
    }

    @BindingAdapter(value = "adapter", requireAll = false)
    public static void bindAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter(value = "submitList", requireAll = false)
    public static void bindSubmitList(RecyclerView recyclerView, List list) {
        // The current adapter must be a ListAdapter. With no adapter set, the list is dropped.
        if (recyclerView.getAdapter() != null) {
            ((ListAdapter)recyclerView.getAdapter()).submitList(list);
        }
    }
}
