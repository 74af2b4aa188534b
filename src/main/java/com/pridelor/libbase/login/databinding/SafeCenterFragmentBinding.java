/*
 * Declares the data-binding class for safe_center_fragment. It holds the included toolbar binding
 * and two bindable variables, a SafeCenterViewModel and a logout click handler. The variables are
 * set through abstract setters that a generated subclass implements, while the getters read the
 * fields directly. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout id, and the shorter overloads supply DataBindingUtil's default component.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;

public abstract class SafeCenterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  /**
   * Holds the last value given to setViewModel, including null; getViewModel returns it unchanged.
   */
  @Bindable
  public SafeCenterViewModel mViewModel;

  /**
   * Read by the implementation when a click arrives, so the handler can be replaced after binding.
   */
  @Bindable
  public SafeCenterFragment.LogoutClickHandler mClickHandler;

  public SafeCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeBaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SafeCenterViewModel viewModel);

  @Nullable
  public SafeCenterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(@Nullable SafeCenterFragment.LogoutClickHandler clickHandler);

  @Nullable
  public SafeCenterFragment.LogoutClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The generic result is typed as this class only because the layout id is
    // safe_center_fragment; changing the id here changes what comes back.
    return ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static SafeCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<SafeCenterFragmentBinding>inflateInternal(inflater, R.layout.safe_center_fragment, null, false, component);
  }

  public static SafeCenterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafeCenterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from safe_center_fragment.
    return (SafeCenterFragmentBinding)bind(component, view, R.layout.safe_center_fragment);
  }
}
