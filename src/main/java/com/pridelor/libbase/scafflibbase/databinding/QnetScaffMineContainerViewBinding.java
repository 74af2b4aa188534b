/*
 * View binding for the mine-page container layout, whose root is a LinearLayout exposing ten child
 * views, from the VIP-named views to the item RecyclerView. inflate creates the layout and
 * delegates to bind. bind resolves every child by id and stores it in a final field. A binding is
 * built only when all children are found, so callers can use each field without null checks.
 */
package com.pridelor.libbase.scafflibbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.scafflibbase.R;

/**
 * 我的页面容器视图
 */
public final class QnetScaffMineContainerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cslVip;

  @NonNull
  public final View cslVipContainerCenterLine;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final ImageView ivVipBackground;

  @NonNull
  public final ConstraintLayout layoutLoginViewContainer;

  @NonNull
  public final RecyclerView rvMineItemList;

  @NonNull
  public final TextView tvMoreBt;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipSubTitle;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private QnetScaffMineContainerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cslVip, @NonNull View cslVipContainerCenterLine,
      @NonNull ShapeableImageView ivUserIcon, @NonNull ImageView ivVipBackground,
      @NonNull ConstraintLayout layoutLoginViewContainer, @NonNull RecyclerView rvMineItemList,
      @NonNull TextView tvMoreBt, @NonNull TextView tvUserName, @NonNull TextView tvVipSubTitle,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.cslVip = cslVip;
    this.cslVipContainerCenterLine = cslVipContainerCenterLine;
    this.ivUserIcon = ivUserIcon;
    this.ivVipBackground = ivVipBackground;
    this.layoutLoginViewContainer = layoutLoginViewContainer;
    this.rvMineItemList = rvMineItemList;
    this.tvMoreBt = tvMoreBt;
    this.tvUserName = tvUserName;
    this.tvVipSubTitle = tvVipSubTitle;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetScaffMineContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetScaffMineContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true. A null parent combined
    // with attachToParent set to true throws.
    View root = inflater.inflate(R.layout.qnet_scaff_mine_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetScaffMineContainerViewBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it identifies the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block at the first missing view. Because the lookups
    // run in a fixed order, only the first missing id is reported, even when several views are
    // absent.
    missingId: {
      id = R.id.csl_vip;
      ConstraintLayout cslVip = rootView.findViewById(id);
      if (cslVip == null) {
        break missingId;
      }

      id = R.id.csl_vip_container_center_line;
      View cslVipContainerCenterLine = rootView.findViewById(id);
      if (cslVipContainerCenterLine == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_background;
      ImageView ivVipBackground = rootView.findViewById(id);
      if (ivVipBackground == null) {
        break missingId;
      }

      id = R.id.layout_login_view_container;
      ConstraintLayout layoutLoginViewContainer = rootView.findViewById(id);
      if (layoutLoginViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_mine_item_list;
      RecyclerView rvMineItemList = rootView.findViewById(id);
      if (rvMineItemList == null) {
        break missingId;
      }

      id = R.id.tv_more_bt;
      TextView tvMoreBt = rootView.findViewById(id);
      if (tvMoreBt == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_sub_title;
      TextView tvVipSubTitle = rootView.findViewById(id);
      if (tvVipSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = rootView.findViewById(id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. A root that is not a LinearLayout throws a
      // ClassCastException here.
      return new QnetScaffMineContainerViewBinding((LinearLayout) rootView, cslVip,
          cslVipContainerCenterLine, ivUserIcon, ivVipBackground, layoutLoginViewContainer,
          rvMineItemList, tvMoreBt, tvUserName, tvVipSubTitle, tvVipTitle);
    }
    // For example, if csl_vip and csl_vip_container_center_line are found but iv_user_icon is not,
    // id equals R.id.iv_user_icon and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
