/*
 * View-binding holder for the qnet_abc_alert_dialog_button_bar_material layout, whose ScrollView
 * root contains positive, negative and neutral buttons and a spacer. bind checks each required
 * child in turn and stops at the first missing one, throwing with that view's resource name. The
 * root is exposed twice, as getRoot() and as scrollView. inflate never attaches during inflation
 * and adds the root to the parent only when attachToParent is true.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class QnetAbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final Button positiveButton;

  /**
   * This is the same object as the root view, set in bind by casting rootView rather than by a
   * child lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  private QnetAbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView,
      @NonNull Button negativeButton, @NonNull Button neutralButton, @NonNull Button positiveButton,
      @NonNull ScrollView scrollView, @NonNull Space spacer) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.scrollView = scrollView;
    this.spacer = spacer;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_button_bar_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The platform ids button1, button2 and button3 are mapped to the positive, negative and
      // neutral buttons, the same roles the platform's AlertDialog gives them.
      id = android.R.id.button1;
      Button positiveButton = (Button) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = android.R.id.button2;
      Button negativeButton = (Button) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button neutralButton = (Button) rootView.findViewById(id);
      if (neutralButton == null) {
        break missingId;
      }

      // The root must itself be a ScrollView. Any other root type throws ClassCastException here,
      // before the spacer is checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.spacer;
      Space spacer = (Space) rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new QnetAbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView, negativeButton,
          neutralButton, positiveButton, scrollView, spacer);
    }
    // id holds whichever lookup failed. For example, if the negative button is absent, id is
    // android.R.id.button2 and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
