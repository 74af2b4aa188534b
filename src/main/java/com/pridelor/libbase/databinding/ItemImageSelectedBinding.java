/*
 * Declares the typed handle for the item_image_selected layout, exposing its two image views and
 * no binding variables. The inflate overloads all reach ViewDataBinding.inflateInternal with that
 * layout id, the shorter forms supplying the default binding component, and the bind overloads
 * cast the instance returned by ViewDataBinding.bind. ItemImageSelectedBindingImpl locates the
 * views and passes them to the constructor.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectedBinding extends ViewDataBinding {

    @NonNull
    public final ImageView   mediaIcon;
    @NonNull
    public final ImageView   removeIcon;

    /**
     * Views arrive already located; localFieldCount is zero in the implementation because the
     * layout observes no fields.
     */
    public ItemImageSelectedBinding(Object bindingComponent, View root, int localFieldCount, ImageView mediaIcon,
                                       ImageView removeIcon) {
        super(bindingComponent, root, localFieldCount);
        this.mediaIcon = mediaIcon;
        this.removeIcon = removeIcon;
    }

    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is unattached and gets no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_selected, null, false, bindingComponent);
    }

    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_selected, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds the given view.
     */
    public static ItemImageSelectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view using the provided bindingComponent.
     */
    @Deprecated
    public static ItemImageSelectedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from item_image_selected.
        return (ItemImageSelectedBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_image_selected);
    }
}
