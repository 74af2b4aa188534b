/*
 * Gives typed access to the single TextView of the layout_home_menu_item layout, along with static
 * factories that either inflate that layout or bind a view already inflated from it. Inflate paths
 * end in ViewDataBinding.inflateInternal and bind paths in ViewDataBinding.bind, both with
 * R.layout.layout_home_menu_item, and the result is cast to this type. inflate and bind pass the
 * library's default component to the overloads that take one explicitly.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class LayoutHomeMenuItemBinding extends ViewDataBinding {
    /**
     * itemName is assigned once here, from the view the subclass found at slot 1 of its bindings
     * array.
     */
    public LayoutHomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemName = itemName;
    }

    @NonNull
    public final TextView itemName;

    public static LayoutHomeMenuItemBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHomeMenuItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutHomeMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_menu_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutHomeMenuItemBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null root and attachToRoot false, so the returned root view is detached
        // and the caller must add it.
        return (LayoutHomeMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_menu_item, null, false, component);
    }

    @NonNull
    public static LayoutHomeMenuItemBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHomeMenuItemBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (LayoutHomeMenuItemBinding) bind(component, view, R.layout.layout_home_menu_item);
    }
}
