/*
 * Declares the binding type for the welcome_fragment_dialog layout, holding the root
 * ConstraintLayout and a ViewPager2. Static factories either inflate that layout or wrap an
 * already inflated view. The overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those pass R.layout.welcome_fragment_dialog
 * to ViewDataBinding's inflateInternal or bind. A concrete subclass locates both views and passes
 * them to the constructor.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pridelor.libbase.appbase.R;

public abstract class WelcomeFragmentDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * Both fields are final and marked NonNull, so the subclass must supply views taken from this
   * layout.
   */
  public WelcomeFragmentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ViewPager2 vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.vpPager = vpPager;
  }

  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot arguments follow LayoutInflater: only when attachToRoot is true is
    // the hierarchy added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller places getRoot(), for example as a dialog's
    // content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WelcomeFragmentDialogBinding>inflateInternal(inflater, R.layout.welcome_fragment_dialog, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from welcome_fragment_dialog.
   */
  public static WelcomeFragmentDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelcomeFragmentDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id yielding this binding type.
    return (WelcomeFragmentDialogBinding)bind(component, view, R.layout.welcome_fragment_dialog);
  }
}
