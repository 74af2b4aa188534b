/*
 * Binds the activity_private_update layout: a CardView root holding a close icon and six text
 * views, each exposed as a final field. bind looks up every required view by ID in a fixed order.
 * It either builds the binding from all seven views or throws an exception naming the first ID not
 * found. The inflate overloads inflate the layout and then delegate to bind.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class ActivityPrivateUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  private ActivityPrivateUpdateBinding(@NonNull CardView rootView, @NonNull ImageView closeIcon,
      @NonNull TextView contentText, @NonNull TextView dateText, @NonNull TextView privacyText,
      @NonNull TextView sureText, @NonNull TextView titleText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentText = contentText;
    this.dateText = dateText;
    this.privacyText = privacyText;
    this.sureText = sureText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the CardView root as the returned view. When attachToParent is
    // true, the view is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_private_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this labelled block leaves id set
    // to the view that was missing. For example, if tv_date is absent, iv_close and tv_content are
    // found first, id ends up as R.id.tv_date, and the exception message names that resource.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must itself be a CardView, or this
      // cast throws ClassCastException.
      return new ActivityPrivateUpdateBinding((CardView) rootView, closeIcon, contentText, dateText,
          privacyText, sureText, titleText, versionText);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
