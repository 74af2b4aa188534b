/*
 * View binding for the settings-page layout, whose single FragmentContainerView is also its root,
 * so getRoot and fragmentContainer return the same object. Callers either inflate through an
 * overload or call bind on a view that is already inflated.
 */
package com.pridelor.libbase.scafflibbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.scafflibbase.R;

/**
 * 设置页面
 */
public final class QnetScaffSetActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private QnetScaffSetActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetScaffSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetScaffSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the view is added explicitly. This requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.qnet_scaff_set_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffSetActivityBinding bind(@NonNull View rootView) {
    // A null view fails with a NullPointerException naming rootView. A view of another type fails
    // at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new QnetScaffSetActivityBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
