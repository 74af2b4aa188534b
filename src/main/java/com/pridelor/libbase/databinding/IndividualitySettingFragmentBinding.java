/*
 * Declares the typed handle for the individuality_setting_fragment layout: a toggle, an included
 * toolbar binding, two text views and a bindable view model slot, with the binding machinery
 * inherited from ViewDataBinding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * on that one layout id, and every bind overload ends in ViewDataBinding.bind, so both paths yield
 * an instance created for this layout. IndividualitySettingFragmentBindingImpl fills the view
 * fields and implements setViewModel and the rebinding; this class only holds what it is given.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.IndividualityAdSettingViewModel;

public abstract class IndividualitySettingFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ToggleButton    toggleSetting;
    @NonNull
    public final IncludeBaseToolbarBinding   toolbarBinding;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView titleText;
    /**
     * Written by setViewModel in the implementation, which also marks the binding dirty and
     * notifies observers; assigning the public field directly triggers neither, so the toggle
     * keeps its old state.
     */
    @Bindable
    public IndividualityAdSettingViewModel viewModel;

    /**
     * Receives views already located by the implementation; localFieldCount is the number of
     * observed fields the base class tracks, two for this layout.
     */
    public IndividualitySettingFragmentBinding(Object bindingComponent, View root, int localFieldCount, ToggleButton toggleSetting,
                                                   IncludeBaseToolbarBinding toolbarBinding, TextView hintText,
                                                   TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.toggleSetting = toggleSetting;
        this.toolbarBinding = toolbarBinding;
        this.hintText = hintText;
        this.titleText = titleText;
    }

    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, so the view is inflated with no parent and left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.individuality_setting_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IndividualitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                               boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root; the same layout id is
        // used on every path.
        return ViewDataBinding.inflateInternal(inflater, R.layout.individuality_setting_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds the given view.
     */
    public static IndividualitySettingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view using the provided bindingComponent.
     */
    @Deprecated
    public static IndividualitySettingFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from individuality_setting_fragment, since the
        // layout id passed here selects the binding class.
        return (IndividualitySettingFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.individuality_setting_fragment);
    }

    @Nullable
    public IndividualityAdSettingViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implemented in IndividualitySettingFragmentBindingImpl, which records the change as dirty
     * bit 0x4 and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable IndividualityAdSettingViewModel viewModel);
}
