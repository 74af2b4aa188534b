/*
 * Declares the typed handle for the item_image_selector layout: a selection layout, a thumbnail
 * image and a count label, with no binding variables. Every inflate overload ends in
 * ViewDataBinding.inflateInternal for that layout id, using the default component when none is
 * passed, and bind casts the instance ViewDataBinding.bind returns. ItemImageSelectorBindingImpl
 * locates the views and hands them to the constructor.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;

public abstract class ItemImageSelectorBinding extends ViewDataBinding {

    /**
     * Filled from the cl_selected_mask view, not from the root layout.
     */
    @NonNull
    public final ConstraintLayout   selectorLayout;
    @NonNull
    public final ImageView   thumbImage;
    @NonNull
    public final TextView   countText;

    /**
     * The implementation passes views found by id; this class only stores them, with no observed
     * fields.
     */
    public ItemImageSelectorBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout selectorLayout,
                                        ImageView thumbImage, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.selectorLayout = selectorLayout;
        this.thumbImage = thumbImage;
        this.countText = countText;
    }

    @NonNull
    public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_selector, null, false, bindingComponent);
    }

    @NonNull
    public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_image_selector, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds the given view.
     */
    public static ItemImageSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view using the provided bindingComponent.
     */
    @Deprecated
    public static ItemImageSelectorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from item_image_selector.
        return (ItemImageSelectorBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_image_selector);
    }
}
