/*
 * Describes the views of the base_item_entry layout (an icon, a title and the content layout) plus
 * a GridEntryViewModel slot, and gives static ways to inflate or bind that layout. Every static
 * helper ends in ViewDataBinding.inflateInternal or bind with R.layout.base_item_entry. The
 * non-deprecated helpers just supply DataBindingUtil's default component to a deprecated
 * counterpart. Subclasses implement setViewModel; the implementation in this package stores the
 * model in mViewModel, which getViewModel returns.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.list.GridEntryViewModel;

public abstract class BaseItemEntryBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleView;

    /**
     * Set it through setViewModel rather than directly, because the implementation marks the
     * binding dirty and requests a rebind there. A direct write changes nothing on screen until
     * something else marks the binding dirty.
     */
    @Bindable
    public GridEntryViewModel mViewModel;

    /**
     * The local field count tells ViewDataBinding how many observation slots the subclass will
     * use. The view arguments come from the subclass's mapped bindings array.
     */
    public BaseItemEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatImageView iconView, ConstraintLayout contentLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @NonNull
    public static BaseItemEntryBinding inflateDefault(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // container.
        return inflateNoGroup(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseItemEntryBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BaseItemEntryBinding bindRoot(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static BaseItemEntryBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding built for R.layout.base_item_entry being of this type.
        return (BaseItemEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_item_entry, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BaseItemEntryBinding inflateNoGroup(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return (BaseItemEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_item_entry, null, false, component);
    }

    @Deprecated
    public static BaseItemEntryBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from base_item_entry instead of inflating a new one.
        return (BaseItemEntryBinding) bind(component, view, R.layout.base_item_entry);
    }

    public abstract void setViewModel(@Nullable GridEntryViewModel viewModel);


    @Nullable
    public GridEntryViewModel getViewModel() {
        return mViewModel;
    }
}
