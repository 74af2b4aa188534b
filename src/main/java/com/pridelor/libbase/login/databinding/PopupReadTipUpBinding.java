/*
 * View-binding holder for the popup_read_tip_up layout, exposing its ConstraintLayout root and the
 * tip text view. Inflation adds the root to the parent only when asked and always hands off to
 * bind, which looks up the required text view and throws if it is absent.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class PopupReadTipUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPopLoginTip;

  private PopupReadTipUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPopLoginTip) {
    this.rootView = rootView;
    this.tvPopLoginTip = tvPopLoginTip;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReadTipUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReadTipUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_read_tip_up, parent, false);
    // parent is dereferenced here, so passing attachToParent as true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReadTipUpBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out while id still holds the missing view's
    // id. The code after the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.tv_pop_login_tip;
      TextView tvPopLoginTip = (TextView) rootView.findViewById(id);
      if (tvPopLoginTip == null) {
        break missingId;
      }

      return new PopupReadTipUpBinding((ConstraintLayout) rootView, tvPopLoginTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
