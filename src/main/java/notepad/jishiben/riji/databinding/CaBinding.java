/*
 * Holds typed references to the root LinearLayout and five child views of layout R.layout.ca.
 * inflate builds the tree and passes it to bind, which looks up each child by id in a fixed order.
 * bind builds the holder only if all five exist; otherwise it throws, naming the first missing id.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import notepad.jishiben.riji.R;

public final class CaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout cameraOption;

  @NonNull
  public final LinearLayout picOption;

  @NonNull
  public final TextView cameraLabel;

  @NonNull
  public final TextView picLabel;

  /**
   * Private so that bind is the only creator and no field is ever null.
   */
  private CaBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout cameraOption, @NonNull LinearLayout picOption,
      @NonNull TextView cameraLabel, @NonNull TextView picLabel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cameraOption = cameraOption;
    this.picOption = picOption;
    this.cameraLabel = cameraLabel;
    this.picLabel = picLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so the layout root is returned;
    // addView below attaches it only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so after a break it identifies exactly which view was absent.
    int id;
    // A null lookup jumps past the return to the throw. For example, if titleText and cameraOption
    // are found but R.id.bm is missing, the message names R.id.bm and later ids are not checked.
    missingId: {
      id = R.id.a2x;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bj;
      LinearLayout cameraOption = (LinearLayout) rootView.findViewById(id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.bm;
      LinearLayout picOption = (LinearLayout) rootView.findViewById(id);
      if (picOption == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView cameraLabel = (TextView) rootView.findViewById(id);
      if (cameraLabel == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      TextView picLabel = (TextView) rootView.findViewById(id);
      if (picLabel == null) {
        break missingId;
      }

      // The passed root must be a LinearLayout; any other type throws ClassCastException here,
      // after all children were found.
      return new CaBinding((LinearLayout) rootView, titleText, cameraOption, picOption, cameraLabel,
          picLabel);
    }
    // Only reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
