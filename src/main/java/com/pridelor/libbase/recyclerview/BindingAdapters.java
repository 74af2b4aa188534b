/*
 * Data-binding XML attributes for RecyclerView: full refresh, auto-scroll on insert, installing an
 * adapter and its list, and grid span count. Only bindAutoScroll keeps state, a WeakHashMap from
 * each view to the adapter and observer it registered, so that a rebind can unregister the old
 * observer first.
 */
package com.pridelor.libbase.recyclerview;

import android.util.Pair;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;


import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BindingAdapters {

    /**
     * Values hold the adapter weakly and reach the view only through a WeakReference, so no value
     * keeps its key alive and an entry can clear once its view is collected.
     */
    private static final Map<RecyclerView, Pair<WeakReference<RecyclerView.Adapter<?>>, RecyclerView.AdapterDataObserver>> AUTO_SCROLL_OBSERVERS = new WeakHashMap<>();

    @BindingAdapter(value = {"notifyCurrentListChanged"}, requireAll = false)
    public static void bindNotifyCurrentListChanged(RecyclerView recyclerView, boolean notifyCurrentListChanged) {
        // Only true forces a rebind of every item; false does nothing.
        if (notifyCurrentListChanged) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @BindingAdapter(value = {"autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"}, requireAll = false)
    public static void bindAutoScroll(RecyclerView recyclerView, boolean autoScrollToTopWhenInsert, boolean autoScrollToBottomWhenInsert) {

        // Each call replaces the observer registered by the previous call for this view. With no adapter
        // set yet, nothing is registered. Scroll to top takes priority over scroll to bottom.
        Pair<WeakReference<RecyclerView.Adapter<?>>, RecyclerView.AdapterDataObserver> previous = AUTO_SCROLL_OBSERVERS.remove(recyclerView);
        if (previous != null) {
            RecyclerView.Adapter<?> previousAdapter = previous.first.get();
            if (previousAdapter != null) {
                previousAdapter.unregisterAdapterDataObserver(previous.second);
            }
        }
        if (recyclerView.getAdapter() != null) {
            final WeakReference<RecyclerView> viewRef = new WeakReference<>(recyclerView);
            // The flags are fixed when bound. The view is re-read through viewRef on each insert
            // and skipped once it is collected or has no adapter. Bottom means the last index:
            // with 10 items it scrolls to 9.
            RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    RecyclerView view = viewRef.get();
                    if (view == null || view.getAdapter() == null) {
                        return;
                    }
                    if (autoScrollToTopWhenInsert) {
                        view.scrollToPosition(0);
                    } else if (autoScrollToBottomWhenInsert) {
                        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
                    }
                }
            };
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            adapter.registerAdapterDataObserver(observer);
            WeakReference<RecyclerView.Adapter<?>> adapterRef = new WeakReference<>(adapter);
            AUTO_SCROLL_OBSERVERS.put(recyclerView, Pair.create(adapterRef, observer));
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
            // Rebinds every row at once instead of waiting for the background diff to post item
            // updates.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @BindingAdapter("setSpanCount")
    public static void bindSpanCount(RecyclerView recyclerView, int spanCount) {
        if (recyclerView != null) {
            // An existing GridLayoutManager keeps its instance and only its span count changes;
            // any other or missing layout manager is replaced by a new vertical grid.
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
        // A null value detaches the current adapter.
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter(value = "submitList", requireAll = false)
    public static void bindSubmitList(RecyclerView recyclerView, List list) {
        // For a BaseDataBindingAdapter, its overriding submitList runs, copy step included; with
        // no adapter the list is dropped.
        if (recyclerView.getAdapter() != null) {
            ((ListAdapter)recyclerView.getAdapter()).submitList(list);
        }
    }
}
