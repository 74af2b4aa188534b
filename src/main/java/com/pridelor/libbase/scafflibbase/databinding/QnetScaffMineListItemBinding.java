/*
 * View binding for one mine-page list row, whose root is a LinearLayout exposing seven child
 * views: two icons, a ConstraintLayout, a title, a tip text and two plain views. inflate creates
 * the row and passes it to bind. bind looks up every child and builds the binding only if all are
 * present. Otherwise it throws with the missing view's resource name.
 */
package com.pridelor.libbase.scafflibbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.scafflibbase.R;

/**
 * 我的页面列表项
 */
public final class QnetScaffMineListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvRouteTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewIconHeightBase;

  /**
   * Private, so instances are created only by bind.
   */
  private QnetScaffMineListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull ConstraintLayout layout, @NonNull TextView tvRouteTitle, @NonNull TextView tvTip,
      @NonNull View viewBottomLine, @NonNull View viewIconHeightBase) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.layout = layout;
    this.tvRouteTitle = tvRouteTitle;
    this.tvTip = tvTip;
    this.viewBottomLine = viewBottomLine;
    this.viewIconHeightBase = viewIconHeightBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetScaffMineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetScaffMineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater. Parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.qnet_scaff_mine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffMineListItemBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in declaration order. The first null breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_route_title;
      TextView tvRouteTitle = rootView.findViewById(id);
      if (tvRouteTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = rootView.findViewById(id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_icon_height_base;
      View viewIconHeightBase = rootView.findViewById(id);
      if (viewIconHeightBase == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a wrong root type
      // fails after the lookups.
      return new QnetScaffMineListItemBinding((LinearLayout) rootView, ivArrow, ivIcon, layout,
          tvRouteTitle, tvTip, viewBottomLine, viewIconHeightBase);
    }
    // For example, a row without view_bottom_line fails with a NullPointerException whose message
    // ends in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
