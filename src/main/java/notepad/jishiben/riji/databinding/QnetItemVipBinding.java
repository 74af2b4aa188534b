/*
 * Binds the qnet_item_vip layout, rooted in a ConstraintLayout, to six typed child views. inflate
 * builds the tree and passes its root to bind, which checks each ID in a fixed order. The first ID
 * that is not found ends the checks and is reported by its resource name in a
 * NullPointerException. A successful bind returns a holder whose public final fields point
 * straight at the found views.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import notepad.jishiben.riji.R;

public final class QnetItemVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qnetVipBackground;

  @NonNull
  public final TextView qnetVipDescribe;

  /**
   * Typed plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View qnetVipItemBackgroud;

  @NonNull
  public final TextView qnetVipPrice;

  @NonNull
  public final TextView qnetVipPromote;

  @NonNull
  public final TextView qnetVipTitle;

  /**
   * Private, so every instance comes from bind with all six children found.
   */
  private QnetItemVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qnetVipBackground, @NonNull TextView qnetVipDescribe,
      @NonNull View qnetVipItemBackgroud, @NonNull TextView qnetVipPrice,
      @NonNull TextView qnetVipPromote, @NonNull TextView qnetVipTitle) {
    this.rootView = rootView;
    this.qnetVipBackground = qnetVipBackground;
    this.qnetVipDescribe = qnetVipDescribe;
    this.qnetVipItemBackgroud = qnetVipItemBackgroud;
    this.qnetVipPrice = qnetVipPrice;
    this.qnetVipPromote = qnetVipPromote;
    this.qnetVipTitle = qnetVipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent applies no layout params from the root's layout_ attributes and
    // attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflated ConstraintLayout, not the parent, is passed to bind.
    // The parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.qnet_item_vip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetItemVipBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Worked case: if qnet_vip_price is absent, the background, describe and item background
      // views are found. id stays at R.id.qnet_vip_price, the break skips promote and title, and
      // the message ends with id/qnet_vip_price.
      id = R.id.qnet_vip_background;
      ImageView qnetVipBackground = rootView.findViewById(id);
      if (qnetVipBackground == null) {
        break missingId;
      }

      id = R.id.qnet_vip_describe;
      TextView qnetVipDescribe = rootView.findViewById(id);
      if (qnetVipDescribe == null) {
        break missingId;
      }

      // The lookup uses the ID exactly as spelled here, so the layout's ID must have the same
      // spelling or bind throws.
      id = R.id.qnet_vip_item_backgroud;
      View qnetVipItemBackgroud = rootView.findViewById(id);
      if (qnetVipItemBackgroud == null) {
        break missingId;
      }

      id = R.id.qnet_vip_price;
      TextView qnetVipPrice = rootView.findViewById(id);
      if (qnetVipPrice == null) {
        break missingId;
      }

      id = R.id.qnet_vip_promote;
      TextView qnetVipPromote = rootView.findViewById(id);
      if (qnetVipPromote == null) {
        break missingId;
      }

      id = R.id.qnet_vip_title;
      TextView qnetVipTitle = rootView.findViewById(id);
      if (qnetVipTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view message.
      return new QnetItemVipBinding((ConstraintLayout) rootView, qnetVipBackground, qnetVipDescribe,
          qnetVipItemBackgroud, qnetVipPrice, qnetVipPromote, qnetVipTitle);
    }
    // getResourceName gives the package:type/entry form of the failing ID. It throws
    // Resources.NotFoundException if that ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
