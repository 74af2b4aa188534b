/*
 * Abstract data-binding holder for the logout-account screen layout. It exposes the logout button,
 * the reminder container and the included toolbar binding, and it stores a view model and a click
 * handler whose setters a subclass must implement. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the logout_account_fragment layout, and every bind overload
 * ends in ViewDataBinding.bind. The overloads without a component pass DataBindingUtil's default
 * component. Callers obtain instances through these factories, not through the constructor.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

public abstract class LogoutAccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final LinearLayoutCompat remindContainer;

  /**
   * Backing field for the bindable viewModel property. getViewModel returns it directly, so it
   * holds whatever the subclass setter last stored.
   */
  @Bindable
  public LogoutAccountViewModel mViewModel;

  /**
   * Backing field for the click handler. The subclass reads it at click time rather than when the
   * listener is attached.
   */
  @Bindable
  public LogoutAccountFragment.LogoutClickHandler mHandler;

  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  /**
   * The subclass calls this with views it has already located. _localFieldCount is the number of
   * observable child fields the subclass tracks.
   */
  public LogoutAccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton logoutButton, LinearLayoutCompat remindContainer,
      IncludeBaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoutButton = logoutButton;
    this.remindContainer = remindContainer;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable LogoutAccountViewModel viewModel);

  @Nullable
  public LogoutAccountViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable LogoutAccountFragment.LogoutClickHandler handler);

  @Nullable
  public LogoutAccountFragment.LogoutClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the inflated tree has no parent, so the caller must attach
    // getRoot() itself.
    return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(inflater, R.layout.logout_account_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LogoutAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LogoutAccountFragmentBinding>inflateInternal(inflater, R.layout.logout_account_fragment, root, attachToRoot, component);
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type in the two-argument overload, so the
   * view should be the root of a logout_account_fragment layout.
   */
  public static LogoutAccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogoutAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LogoutAccountFragmentBinding)bind(component, view, R.layout.logout_account_fragment);
  }
}
