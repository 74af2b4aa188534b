/*
 * Gives typed access to the views of item_media_selector without data binding: inflate builds the
 * layout and hands it to bind, which finds each required child by id and fails at once if any is
 * absent. The thumbnail, file name, selected count, video duration and selection overlay views are
 * stored once as final fields, with the layout's ConstraintLayout as root.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class ItemMediaSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbImage;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final View viewSelectedOver;

  private ItemMediaSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbImage, @NonNull TextView tvFileName,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvVideoDuration,
      @NonNull View viewSelectedOver) {
    this.rootView = rootView;
    this.ivThumbImage = ivThumbImage;
    this.tvFileName = tvFileName;
    this.tvSelectedCount = tvSelectedCount;
    this.tvVideoDuration = tvVideoDuration;
    this.viewSelectedOver = viewSelectedOver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent; the view
    // is added afterwards. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_media_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so the first absent view is the one named in the exception.
    missingId: {
      id = R.id.iv_thumb_image;
      ImageView ivThumbImage = rootView.findViewById(id);
      if (ivThumbImage == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.view_selected_over;
      View viewSelectedOver = rootView.findViewById(id);
      if (viewSelectedOver == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemMediaSelectorBinding((ConstraintLayout) rootView, ivThumbImage, tvFileName,
          tvSelectedCount, tvVideoDuration, viewSelectedOver);
    }
    // getResourceName turns the id held at the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
