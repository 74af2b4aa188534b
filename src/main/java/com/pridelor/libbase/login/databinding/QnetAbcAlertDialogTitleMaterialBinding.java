/*
 * View-binding holder for the qnet_abc_alert_dialog_title_material layout, a LinearLayout root
 * with the title template row, icon, DialogTitle text and a divider spacer. bind finds the four
 * required children in order (title, icon, divider, template) and throws with the resource name of
 * the first one missing. The root is exposed through getRoot() and again as rootLayout. inflate
 * adds the root to a parent only when asked.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetAbcAlertDialogTitleMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same object as the root, set in bind by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout titleTemplate;

  /**
   * Bound from R.id.titleDividerNoCustom, so the field name differs from the id it is found by.
   */
  @NonNull
  public final Space titleDivider;

  @NonNull
  public final DialogTitle title;

  private QnetAbcAlertDialogTitleMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout titleTemplate, @NonNull Space titleDivider,
      @NonNull DialogTitle title) {
    this.rootView = rootView;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.titleTemplate = titleTemplate;
    this.titleDivider = titleDivider;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogTitleMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_title_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogTitleMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is checked first, so a layout lacking both the title and the icon reports the
      // title's id.
      id = R.id.alertTitle;
      DialogTitle title = (DialogTitle) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The icon uses the platform id android.R.id.icon, so the layout must declare
      // android:id/icon.
      id = android.R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleDividerNoCustom;
      Space titleDivider = (Space) rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.title_template;
      LinearLayout titleTemplate = (LinearLayout) rootView.findViewById(id);
      if (titleTemplate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new QnetAbcAlertDialogTitleMaterialBinding((LinearLayout) rootView, icon, rootLayout,
          titleTemplate, titleDivider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
