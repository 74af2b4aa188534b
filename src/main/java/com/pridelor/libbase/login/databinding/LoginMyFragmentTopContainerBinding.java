/*
 * Declares the data-binding contract for the login_my_fragment_top_container layout: public view
 * fields for the avatar, VIP row and text views, plus two bindable variables, a view model and a
 * click handler. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal or
 * bind with the same layout id, so the object returned is the concrete binding registered for that
 * layout. The setters are abstract so that the concrete class can mark its bindings dirty and
 * schedule a rebind whenever a variable changes.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public abstract class LoginMyFragmentTopContainerBinding extends ViewDataBinding {
  @NonNull
  public final View centerLine;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView avatarImage;

  @NonNull
  public final ConstraintLayout vipContainer;

  @NonNull
  public final ImageView vipIconLeft;

  @NonNull
  public final ImageView vipIconRight;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final TextView sloganText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout moreContainer;

  /**
   * Holds the last view model passed to setViewModel and stays null until one is set; getViewModel
   * returns this field.
   */
  @Bindable
  public MyTopContainerViewModel mViewModel;

  /**
   * Click target for the bound views; in LoginMyFragmentTopContainerBindingImpl it is read at
   * click time, and taps do nothing while it is null.
   */
  @Bindable
  public MyTopContainerFragment.TopClickHandler mHandler;

  /**
   * Stores the views handed over by the subclass, which takes them from its mapped bindings array.
   * _localFieldCount is the number of observable slots the base class tracks.
   */
  public LoginMyFragmentTopContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout vipContainer, View centerLine,
      com.google.android.material.imageview.ShapeableImageView avatarImage, ImageView vipIconLeft,
      ImageView vipIconRight, ConstraintLayout moreContainer, TextView moreText, TextView welcomeText,
      TextView sloganText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipContainer = vipContainer;
    this.centerLine = centerLine;
    this.avatarImage = avatarImage;
    this.vipIconLeft = vipIconLeft;
    this.vipIconRight = vipIconRight;
    this.moreContainer = moreContainer;
    this.moreText = moreText;
    this.welcomeText = welcomeText;
    this.sloganText = sloganText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable MyTopContainerViewModel viewModel);

  @Nullable
  public MyTopContainerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable MyTopContainerFragment.TopClickHandler handler);

  @Nullable
  public MyTopContainerFragment.TopClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the global default DataBindingComponent from DataBindingUtil, so component-based
    // adapters resolve against that setting.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoginMyFragmentTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginMyFragmentTopContainerBinding>inflateInternal(inflater, R.layout.login_my_fragment_top_container, root, attachToRoot, component);
  }

  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginMyFragmentTopContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts the result to this type.
    return (LoginMyFragmentTopContainerBinding)bind(component, view, R.layout.login_my_fragment_top_container);
  }
}
