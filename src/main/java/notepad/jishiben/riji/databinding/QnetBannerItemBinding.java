/*
 * Binds the qnet_banner_item layout, a LinearLayout holding a ShapeableImageView and a TextView,
 * to two typed fields. inflate creates the tree and passes its root to bind. bind looks up the
 * image, then the title, and throws naming the first one that is absent.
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

import com.google.android.material.imageview.ShapeableImageView;

import notepad.jishiben.riji.R;

public final class QnetBannerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView qnetBannerImage;

  @NonNull
  public final TextView qnetBannerTitle;

  private QnetBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView qnetBannerImage, @NonNull TextView qnetBannerTitle) {
    this.rootView = rootView;
    this.qnetBannerImage = qnetBannerImage;
    this.qnetBannerTitle = qnetBannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the item root rather than the parent. A true
    // attachToParent with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.qnet_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetBannerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // If the image is missing, the title is never searched, and the message names
      // qnet_banner_image even when both are absent.
      id = R.id.qnet_banner_image;
      ShapeableImageView qnetBannerImage = rootView.findViewById(id);
      if (qnetBannerImage == null) {
        break missingId;
      }

      id = R.id.qnet_banner_title;
      TextView qnetBannerTitle = rootView.findViewById(id);
      if (qnetBannerTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed; a different root type throws
      // ClassCastException here.
      return new QnetBannerItemBinding((LinearLayout) rootView, qnetBannerImage, qnetBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
