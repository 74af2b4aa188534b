/*
 * Declares the typed view fields and the bindable TabViewModel for the tab_fragment layout, plus
 * static factories that inflate that layout or bind an existing view from it. Inflate paths end in
 * ViewDataBinding.inflateInternal and bind paths in ViewDataBinding.bind, both with
 * R.layout.tab_fragment. The view model is held in a public field that getViewModel reads.
 * setViewModel is left to the subclass, which stores the value and marks the binding dirty so the
 * tab bar's visibility is recomputed.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.tab.TabViewModel;
import notes.pro.android.notepad.view.NoScrollViewPager;

public abstract class TabFragmentBinding extends ViewDataBinding {
    /**
     * bottomLine, centerIcon, tabLayout and viewPager arrive from slots 3, 4, 1 and 2 of the
     * subclass's bindings array, in that order.
     */
    public TabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomLine, AppCompatImageView centerIcon, TabLayout tabLayout, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.centerIcon = centerIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Bindable
    public TabViewModel viewModel;

    @NonNull
    public final View bottomLine;
    @NonNull
    public final AppCompatImageView centerIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;

    public static TabFragmentBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TabFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TabFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TabFragmentBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TabFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_fragment, null, false, component);
    }

    @NonNull
    public static TabFragmentBinding inflateDefault(@NonNull LayoutInflater inflater) {
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TabFragmentBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (TabFragmentBinding) bind(component, view, R.layout.tab_fragment);
    }

    /**
     * Returns whatever was last stored, which is null before any view model is set.
     */
    @Nullable
    public TabViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations store the model and request a rebind so executeBindings picks up the new
     * model.
     */
    public abstract void setViewModel(@Nullable TabViewModel viewModel);
}
