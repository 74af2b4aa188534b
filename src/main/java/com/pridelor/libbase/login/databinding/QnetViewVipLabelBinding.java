/*
 * Binds the qnet_view_vip_label layout: a ConstraintLayout root holding a VIP icon, a title, a
 * subtitle and a text view used as a more button. inflate builds the view tree and hands it to
 * bind, which fetches the four children by id in a fixed order and stops at the first one that is
 * absent, reporting it through a NullPointerException. The root is exposed twice, as getRoot and
 * as the container field, and both refer to the same object.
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
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetViewVipLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView vipSubTitle;

  @NonNull
  public final TextView vipTitle;

  private QnetViewVipLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView vipIcon,
      @NonNull TextView moreButton, @NonNull TextView vipSubTitle, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.container = container;
    this.vipIcon = vipIcon;
    this.moreButton = moreButton;
    this.vipSubTitle = vipSubTitle;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetViewVipLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetViewVipLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_view_vip_label, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetViewVipLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // container is the root cast rather than a separate lookup, so it needs no id check; a root
      // of another type throws ClassCastException here before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Children are checked in the order icon, more button, subtitle, title; when several are
      // missing, only the first in this order is named in the message.
      id = R.id.iv_vip_icon;
      ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.tv_more_bt;
      TextView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.tv_vip_sub_title;
      TextView vipSubTitle = rootView.findViewById(id);
      if (vipSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView vipTitle = rootView.findViewById(id);
      if (vipTitle == null) {
        break missingId;
      }

      return new QnetViewVipLabelBinding((ConstraintLayout) rootView, container, vipIcon,
          moreButton, vipSubTitle, vipTitle);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
