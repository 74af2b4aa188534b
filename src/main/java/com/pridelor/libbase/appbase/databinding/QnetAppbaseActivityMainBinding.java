/*
 * Wraps the qnet_appbase_activity_main layout, whose one exposed view is a FragmentContainerView.
 * Static factories either inflate the layout or bind an existing view inflated from it. Each
 * inflate path reaches ViewDataBinding.inflateInternal and each bind path reaches
 * ViewDataBinding.bind with R.layout.qnet_appbase_activity_main, casting the result to this type.
 * The default-component overloads forward the library's default component to the
 * explicit-component ones.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pridelor.libbase.appbase.R;

public abstract class QnetAppbaseActivityMainBinding extends ViewDataBinding {
    /**
     * container comes from slot 0 of the subclass's bindings array, which is the layout root
     * itself.
     */
    public QnetAppbaseActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public final FragmentContainerView container;

    public static QnetAppbaseActivityMainBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static QnetAppbaseActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QnetAppbaseActivityMainBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QnetAppbaseActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qnet_appbase_activity_main, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static QnetAppbaseActivityMainBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave the returned root without a parent; the
        // caller attaches it.
        return (QnetAppbaseActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qnet_appbase_activity_main, null, false, component);
    }

    @NonNull
    public static QnetAppbaseActivityMainBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QnetAppbaseActivityMainBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (QnetAppbaseActivityMainBinding) bind(component, view, R.layout.qnet_appbase_activity_main);
    }
}
