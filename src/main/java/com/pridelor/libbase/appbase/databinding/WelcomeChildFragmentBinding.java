/*
 * Declares the binding type for the welcome_child_fragment layout. It holds final references to
 * seven views: two image views, the root constraint layout, a status bar view, two text views and
 * a video view. Static factories either inflate the layout or wrap a view that is already
 * inflated. Each overload without a component argument fetches DataBindingUtil's default component
 * and delegates to the deprecated overload, which hands the layout id to ViewDataBinding's
 * inflateInternal or bind. The constructor is called by a concrete subclass that has already found
 * each view in the hierarchy.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.R;

public abstract class WelcomeChildFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivBackgroundIcon;

  @NonNull
  public final AppCompatImageView aivLeftTopIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvRightTopText;

  @NonNull
  public final VideoView vvVideo;

  /**
   * The component, root and local field count go to ViewDataBinding, and the views are stored once
   * because the fields are final. Callers must pass views taken from this layout, since every
   * field is marked NonNull.
   */
  public WelcomeChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivBackgroundIcon, AppCompatImageView aivLeftTopIcon,
      ConstraintLayout rootLayout, View statusBarView, TextView tvBottomText,
      TextView tvRightTopText, VideoView vvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivBackgroundIcon = aivBackgroundIcon;
    this.aivLeftTopIcon = aivLeftTopIcon;
    this.rootLayout = rootLayout;
    this.statusBarView = statusBarView;
    this.tvBottomText = tvBottomText;
    this.tvRightTopText = tvRightTopText;
    this.vvVideo = vvVideo;
  }

  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot arguments keep their LayoutInflater meaning: with attachToRoot
    // true, the new hierarchy is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.welcome_child_fragment selects which layout is inflated and which binding class is
    // built for it.
    return ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelcomeChildFragmentBinding>inflateInternal(inflater, R.layout.welcome_child_fragment, null, false, component);
  }

  /**
   * For a view already inflated from welcome_child_fragment, such as a fragment's root, when only
   * the binding object is needed.
   */
  public static WelcomeChildFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeChildFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding produced for this layout id being this type.
    return (WelcomeChildFragmentBinding)bind(component, view, R.layout.welcome_child_fragment);
  }
}
