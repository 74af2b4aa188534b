/*
 * Abstract data-binding type for the base_setting_fragment layout. It holds the binding of the
 * included toolbar and two bindable variables: a RecyclerView adapter and a SettingViewModel.
 * Static factories either inflate the layout or attach to an existing view. Each overload without
 * a component passes DataBindingUtil.getDefaultComponent() to the overload that takes one. The
 * setters are abstract so that a concrete subclass can record which variable changed and schedule
 * a rebind.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.SettingViewModel;

public abstract class BaseSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IncludeBaseToolbarBinding toolbarBinding;

  @Bindable
  public RecyclerView.Adapter adapter;

  @Bindable
  public SettingViewModel viewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and tells it how many observable slots
   * the subclass may register.
   */
  public BaseSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseSettingFragmentBinding>inflateInternal(inflater, R.layout.base_setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the layout is inflated detached, and no parent
    // layout params are applied to its root.
    return ViewDataBinding.<BaseSettingFragmentBinding>inflateInternal(inflater, R.layout.base_setting_fragment, null, false, component);
  }

  public static BaseSettingFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseSettingFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
    return (BaseSettingFragmentBinding)bind(component, view, R.layout.base_setting_fragment);
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  @Nullable
  public SettingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind. The getters above
   * only read the stored field, so they see a new value before any view has been updated.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);
}
