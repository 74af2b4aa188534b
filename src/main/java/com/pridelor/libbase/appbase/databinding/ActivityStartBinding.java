/*
 * Binds the activity_start layout by looking up the container, time text and uuid text views by id
 * and holding them with the root. bind checks each id in turn and fails on the first one that is
 * missing, and both inflate forms route through it.
 */
package com.pridelor.libbase.appbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.appbase.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView uuidText;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView timeText, @NonNull TextView uuidText) {
    this.rootView = rootView;
    this.container = container;
    this.timeText = timeText;
    this.uuidText = uuidText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking it, so a break leaves id holding the one that was
    // missing. Only when all three views are found does the block return.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_uuid;
      TextView uuidText = rootView.findViewById(id);
      if (uuidText == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws.
      return new ActivityStartBinding((ConstraintLayout) rootView, container, timeText, uuidText);
    }
    // The resource name of the missing id goes into the message, so the failure names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
