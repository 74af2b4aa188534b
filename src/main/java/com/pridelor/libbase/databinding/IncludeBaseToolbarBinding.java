/*
 * Holds the three views of the shared toolbar layout: its LinearLayout root, a MaterialToolbar and
 * a divider view. It declares no variables, so it has no setters or getters. The inflate overloads
 * create layout include_base_toolbar and pass DataBindingUtil's default component unless one is
 * given. bind attaches to a view already inflated from that layout.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.R;

public abstract class IncludeBaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarViewDivider;

  public IncludeBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, MaterialToolbar toolbar, View toolbarViewDivider) {
    // The subclass passes zero local fields because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarViewDivider = toolbarViewDivider;
  }

  @NonNull
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<IncludeBaseToolbarBinding>inflateInternal(inflater, R.layout.include_base_toolbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBaseToolbarBinding>inflateInternal(inflater, R.layout.include_base_toolbar, null, false, component);
  }

  public static IncludeBaseToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBaseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from include_base_toolbar.
    return (IncludeBaseToolbarBinding)bind(component, view, R.layout.include_base_toolbar);
  }
}
