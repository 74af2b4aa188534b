/*
 * Exposes the four views of the item_about layout as typed public fields, and offers static ways
 * to get an instance, either by inflating that layout or by binding a view already inflated from
 * it. Every inflate path ends in ViewDataBinding.inflateInternal with R.layout.item_about, and
 * every bind path ends in ViewDataBinding.bind with the same layout id. The result is cast to this
 * type. The fields are filled once by the constructor and are final, so they are never reassigned.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class ItemAboutBinding extends ViewDataBinding {
    /**
     * Receives views that were already resolved; the subclass takes them from its mapped bindings
     * array, so the argument order here must match the slots it reads.
     */
    public ItemAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageButton rightIcon, TextView rightText, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
        this.title = title;
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton rightIcon;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView title;

    /**
     * Gives the same result as bindWithComponent called with the library's default component.
     */
    public static ItemAboutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAboutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_about, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemAboutBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root with no parent layout
        // params, which the caller must add to a hierarchy itself.
        return (ItemAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_about, null, false, component);
    }

    @NonNull
    public static ItemAboutBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAboutBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (ItemAboutBinding) bind(component, view, R.layout.item_about);
    }
}
