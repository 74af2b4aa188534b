/*
 * Maps the dialog_privacy_policy_yanm layout, rooted at a CardView, onto six TextView fields. The
 * inflate overloads create the tree and hand it to bind. bind resolves each view by ID in sequence
 * and breaks out at the first missing one to throw with its name; otherwise it builds the binding.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogPrivacyPolicyYanmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView notAgreeText;

  @NonNull
  public final TextView privacyUpdateTipText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView warnText;

  private DialogPrivacyPolicyYanmBinding(@NonNull CardView rootView, @NonNull TextView agreeText,
      @NonNull TextView contentText, @NonNull TextView notAgreeText,
      @NonNull TextView privacyUpdateTipText, @NonNull TextView tipText,
      @NonNull TextView warnText) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.contentText = contentText;
    this.notAgreeText = notAgreeText;
    this.privacyUpdateTipText = privacyUpdateTipText;
    this.tipText = tipText;
    this.warnText = warnText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyYanmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyYanmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. Attaching happens only in the next step, while parent,
    // if given, still shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_yanm, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyYanmBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so the error path knows which view failed.
    int id;
    missingId: {
      id = R.id.tv_agree;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView notAgreeText = rootView.findViewById(id);
      if (notAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_update_tip;
      TextView privacyUpdateTipText = rootView.findViewById(id);
      if (privacyUpdateTipText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView warnText = rootView.findViewById(id);
      if (warnText == null) {
        break missingId;
      }

      // Only reachable after every lookup succeeded; the cast fails with ClassCastException for a
      // root that is not a CardView.
      return new DialogPrivacyPolicyYanmBinding((CardView) rootView, agreeText, contentText,
          notAgreeText, privacyUpdateTipText, tipText, warnText);
    }
    // For example, if only tv_warn is absent, all earlier lookups pass and the message carries
    // tv_warn's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
