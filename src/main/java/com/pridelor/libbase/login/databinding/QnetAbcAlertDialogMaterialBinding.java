/*
 * View-binding holder for the qnet_abc_alert_dialog_material layout, an AlertDialogLayout root
 * holding content, custom and scroll panels, the message text, two scroll indicators and two
 * spacers. bind looks up each required view in a fixed order and breaks out of a labelled block at
 * the first one not found. It then throws with that view's resource name, so a layout edit that
 * drops or renames any of these ids fails at bind time rather than on later use. The root is
 * exposed both through getRoot() and through the dialogLayout field.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetAbcAlertDialogMaterialBinding implements ViewBinding {
  @NonNull
  private final AlertDialogLayout rootView;

  @NonNull
  public final FrameLayout contentPanel;

  /**
   * Holds the view with id R.id.custom, whose name differs from the field name. It is a separate
   * view from customPanel.
   */
  @NonNull
  public final FrameLayout customContainer;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final AlertDialogLayout dialogLayout;

  @NonNull
  public final TextView message;

  /**
   * Typed as a plain View because the lookup result is stored without a cast, so any view type
   * with this id is accepted.
   */
  @NonNull
  public final View scrollIndicatorDown;

  @NonNull
  public final View scrollIndicatorUp;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space textSpacerNoButtons;

  @NonNull
  public final Space textSpacerNoTitle;

  /**
   * The parameter order differs from the field order (message comes before dialogLayout), and bind
   * passes the arguments in that parameter order.
   */
  private QnetAbcAlertDialogMaterialBinding(@NonNull AlertDialogLayout rootView,
      @NonNull FrameLayout contentPanel, @NonNull FrameLayout customContainer,
      @NonNull FrameLayout customPanel, @NonNull TextView message,
      @NonNull AlertDialogLayout dialogLayout, @NonNull View scrollIndicatorDown,
      @NonNull View scrollIndicatorUp, @NonNull NestedScrollView scrollView,
      @NonNull Space textSpacerNoButtons, @NonNull Space textSpacerNoTitle) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.customContainer = customContainer;
    this.customPanel = customPanel;
    this.message = message;
    this.dialogLayout = dialogLayout;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.scrollView = scrollView;
    this.textSpacerNoButtons = textSpacerNoButtons;
    this.textSpacerNoTitle = textSpacerNoTitle;
  }

  @NonNull
  @Override
  public AlertDialogLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups mix library ids (R.id) with the platform message id, so the layout's message
      // text must use android:id/message.
      id = R.id.contentPanel;
      FrameLayout contentPanel = (FrameLayout) rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout customContainer = (FrameLayout) rootView.findViewById(id);
      if (customContainer == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = (FrameLayout) rootView.findViewById(id);
      if (customPanel == null) {
        break missingId;
      }

      id = android.R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // A root that is not an AlertDialogLayout throws ClassCastException here rather than the
      // missing-view NullPointerException.
      AlertDialogLayout dialogLayout = (AlertDialogLayout) rootView;

      id = R.id.scrollIndicatorDown;
      // There is no cast here, so only the presence of each scroll indicator is checked.
      View scrollIndicatorDown = rootView.findViewById(id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }

      id = R.id.scrollIndicatorUp;
      View scrollIndicatorUp = rootView.findViewById(id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The NestedScrollView is found by its own id, unlike in the button-bar binding, where the
      // scroll view is the root itself.
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textSpacerNoButtons;
      Space textSpacerNoButtons = (Space) rootView.findViewById(id);
      if (textSpacerNoButtons == null) {
        break missingId;
      }

      id = R.id.textSpacerNoTitle;
      Space textSpacerNoTitle = (Space) rootView.findViewById(id);
      if (textSpacerNoTitle == null) {
        break missingId;
      }

      return new QnetAbcAlertDialogMaterialBinding((AlertDialogLayout) rootView, contentPanel,
          customContainer, customPanel, message, dialogLayout, scrollIndicatorDown,
          scrollIndicatorUp, scrollView, textSpacerNoButtons, textSpacerNoTitle);
    }
    // For example, if R.id.textSpacerNoTitle is absent, every earlier lookup has succeeded, id
    // still holds that id, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
