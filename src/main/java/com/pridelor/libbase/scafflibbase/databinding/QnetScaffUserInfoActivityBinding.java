/*
 * View binding for the user-info page layout. Its root is a FragmentContainerView that doubles as
 * fragmentContainer, so both fields reference one view. bind performs no child lookups, only a
 * null check and a cast, and both inflate overloads end in bind.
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
 * 我的资料页面
 */
public final class QnetScaffUserInfoActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private QnetScaffUserInfoActivityBinding(@NonNull FragmentContainerView rootView,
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
  public static QnetScaffUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetScaffUserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent, and the explicit addView is the attach step. So
    // attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.qnet_scaff_user_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffUserInfoActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws a ClassCastException when the layout root is some other view type.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new QnetScaffUserInfoActivityBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
