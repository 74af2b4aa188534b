/*
 * Binds the activity_browser layout, which exposes only its root LinearLayout. getRoot and
 * browserLayout refer to that same root view. Instances come only from the static inflate and bind
 * factories.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout browserLayout;

  private ActivityBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout browserLayout) {
    this.rootView = rootView;
    this.browserLayout = browserLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root, not the parent, is returned and
    // bound. The parent still supplies layout params, and attaching is done separately when
    // requested.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. The root must itself be a LinearLayout, or this cast throws
    // ClassCastException.
    LinearLayout browserLayout = (LinearLayout) rootView;

    return new ActivityBrowserBinding((LinearLayout) rootView, browserLayout);
  }
}
