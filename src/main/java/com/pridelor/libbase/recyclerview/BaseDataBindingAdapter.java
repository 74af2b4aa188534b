/*
 * A ListAdapter base for RecyclerView rows built with data binding. onCreateViewHolder inflates
 * the layout the subclass picks for each view type and attaches click handlers once per holder.
 * onBindViewHolder gets the binding back from the row view and hands it, with the item, to
 * bindItem. Listeners receive the row view's id, the item and its current position. submitList
 * follows each submitted list with a copy of it.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述： RecylerView通用适配器
 * </p>
 */
public abstract class BaseDataBindingAdapter<M, B extends ViewDataBinding> extends ListAdapter<M, RecyclerView.ViewHolder> {
    public Context context;

    public interface OnItemClickListener<M> {
        void onItemClick(int viewID, M m, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int viewID, M m, int position);
    }

    public OnItemClickListener<M> clickListener;

    public OnItemLongClickListener<M> longClickListener;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<M> listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> listener) {
        this.longClickListener = listener;
    }

    @LayoutRes
    public abstract int getLayoutResId(int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        List<M> currentList = getCurrentList();
        // A position past the end moves to the last item: with 5 items, position 7 becomes 4. An
        // empty list leaves the position unchanged.
        position = !currentList.isEmpty() && position > currentList.size() ? currentList.size() - 1 : position;
        bindItem((B) binding, getItem(position), holder);
        // Applies the values set in bindItem now rather than on the next frame.
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), parent, false);
        BaseDataBindingAdapter.BaseBindingViewHolder holder = new BaseDataBindingAdapter.BaseBindingViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener((view) -> {
            onItemClick(holder, view);
        });
        holder.itemView.setOnLongClickListener((view) -> {
            return onItemLongClick(holder, view);
        });
        return holder;
    }

    private void onItemClick(BaseBindingViewHolder holder, View v) {
        if (clickListener != null) {
            // The position is read at click time, so it follows moves; NO_POSITION, when the item
            // is removed or layout is pending, drops the click.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(holder.itemView.getId(), getItem(pos), pos);
        }
    }

    private boolean onItemLongClick(BaseBindingViewHolder holder, View v) {
        if (longClickListener != null) {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return false;
            }
            longClickListener.onItemLongClick(holder.itemView.getId(), getItem(pos), pos);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
        return false;
    }

    /**
     * 防止数据闪回问题
     */
    @Override
    public void submitList(@Nullable List<M> list) {
        // After the list commits, a copy of it is submitted. ListAdapter ignores the very instance
        // it already holds, so a caller can change its own list and resubmit it and still get a
        // diff. The inner call reaches ListAdapter's one-argument submitList, so it does not
        // recurse; a null list becomes an empty one.
        super.submitList(list, () -> {
            submitListInternal(list);
        });
    }

    private void submitListInternal(@Nullable List<M> list) {
        List<M> newList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        super.submitList(newList);
    }

    public abstract void bindItem(B binding, M model, RecyclerView.ViewHolder holder);

    public static class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        public BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
