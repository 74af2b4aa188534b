/*
 * Specializes BaseDataBindingAdapter for a single row layout: the constructor's layout id is
 * returned for every view type, so subclasses only implement bindItem.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

public abstract class SimpleDataBindingAdapter<M, B extends ViewDataBinding> extends BaseDataBindingAdapter<M, B> {
    private final int layoutResId;

    public SimpleDataBindingAdapter(Context context, int layoutResId, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(context, diffCallback);
        this.layoutResId = layoutResId;
    }

    @Override
    @LayoutRes
    public int getLayoutResId(int viewType) {
        return layoutResId;
    }
}
