/*
 * Declares the data-binding class for user_info_fragment, exposing its back icon, shaped avatar
 * image, username and user id texts, divider and included toolbar as final fields set once by the
 * constructor. Two bindable variables, a UserInfoViewModel and a UserInfoClickHandler, are
 * assigned through abstract setters left to the generated implementation, while their getters read
 * the fields directly. All inflate and bind overloads pass R.layout.user_info_fragment to
 * ViewDataBinding, those without a component use DataBindingUtil's default one, and the
 * single-argument inflate attaches to no parent.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;

public abstract class UserInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final IncludeBaseToolbarBinding toolbar;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final View divider;

  /**
   * Holds the last value given to setViewModel, including null; the getter returns it as is.
   */
  @Bindable
  public UserInfoViewModel mViewModel;

  /**
   * Holds the last handler given to setClickHandler; it may be null until one is set.
   */
  @Bindable
  public UserInfoFragment.UserInfoClickHandler mClickHandler;

  /**
   * Subclasses pass in the views they found in the layout; _localFieldCount tells the base class
   * how many observable slots to track.
   */
  public UserInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ShapeableImageView avatar, IncludeBaseToolbarBinding toolbar,
      TextView usernameText, TextView userIdText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.avatar = avatar;
    this.toolbar = toolbar;
    this.usernameText = usernameText;
    this.userIdText = userIdText;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);

  @Nullable
  public UserInfoViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(@Nullable UserInfoFragment.UserInfoClickHandler clickHandler);

  @Nullable
  public UserInfoFragment.UserInfoClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The generic result is typed as this class only because the layout id is user_info_fragment.
    return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static UserInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<UserInfoFragmentBinding>inflateInternal(inflater, R.layout.user_info_fragment, null, false, component);
  }

  public static UserInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from user_info_fragment.
    return (UserInfoFragmentBinding)bind(component, view, R.layout.user_info_fragment);
  }
}
