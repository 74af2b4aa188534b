/*
 * Binds the qnet_activity_pay_success layout, rooted in a LinearLayout, to eighteen typed view
 * fields. inflate creates the tree and hands the root to bind; bind can also be called on an
 * existing tree. bind walks the IDs in a fixed order, leaves the block at the first missing one,
 * and throws with that ID's resource name. On success, it builds one immutable holder whose public
 * fields give direct access to each view.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;

import notepad.jishiben.riji.R;

public final class QnetActivityPaySuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; never looked up by ID, so any root passes until the final cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apa;

  @NonNull
  public final TextView apb;

  @NonNull
  public final TextView apc;

  @NonNull
  public final ImageView qnetBanner;

  @NonNull
  public final ImageButton qnetIbTip;

  @NonNull
  public final ImageView qnetIvMemberBg;

  @NonNull
  public final Banner qnetPageBanner;

  @NonNull
  public final ImageView qnetPageClose;

  @NonNull
  public final TextView qnetPaySuccessTvCopy;

  @NonNull
  public final TextView qnetPaySuccessTvQq;

  @NonNull
  public final View qnetPaySuccessViewDivider;

  @NonNull
  public final WebViewContainer qnetPayWebContainer;

  @NonNull
  public final TextView qnetTvAtOnce;

  @NonNull
  public final TextView qnetTvMemberId;

  @NonNull
  public final TextView qnetTvService;

  @NonNull
  public final TextView qnetTvServiceNumber;

  @NonNull
  public final TextView qnetTvSuccess;

  @NonNull
  public final TextView qnetTvVipType;

  private QnetActivityPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView apa,
      @NonNull TextView apb, @NonNull TextView apc, @NonNull ImageView qnetBanner,
      @NonNull ImageButton qnetIbTip, @NonNull ImageView qnetIvMemberBg,
      @NonNull Banner qnetPageBanner, @NonNull ImageView qnetPageClose,
      @NonNull TextView qnetPaySuccessTvCopy, @NonNull TextView qnetPaySuccessTvQq,
      @NonNull View qnetPaySuccessViewDivider, @NonNull WebViewContainer qnetPayWebContainer,
      @NonNull TextView qnetTvAtOnce, @NonNull TextView qnetTvMemberId,
      @NonNull TextView qnetTvService, @NonNull TextView qnetTvServiceNumber,
      @NonNull TextView qnetTvSuccess, @NonNull TextView qnetTvVipType) {
    this.rootView = rootView;
    this.apa = apa;
    this.apb = apb;
    this.apc = apc;
    this.qnetBanner = qnetBanner;
    this.qnetIbTip = qnetIbTip;
    this.qnetIvMemberBg = qnetIvMemberBg;
    this.qnetPageBanner = qnetPageBanner;
    this.qnetPageClose = qnetPageClose;
    this.qnetPaySuccessTvCopy = qnetPaySuccessTvCopy;
    this.qnetPaySuccessTvQq = qnetPaySuccessTvQq;
    this.qnetPaySuccessViewDivider = qnetPaySuccessViewDivider;
    this.qnetPayWebContainer = qnetPayWebContainer;
    this.qnetTvAtOnce = qnetTvAtOnce;
    this.qnetTvMemberId = qnetTvMemberId;
    this.qnetTvService = qnetTvService;
    this.qnetTvServiceNumber = qnetTvServiceNumber;
    this.qnetTvSuccess = qnetTvSuccess;
    this.qnetTvVipType = qnetTvVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached, and the root's XML layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root instead of the parent. The
    // parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.qnet_activity_pay_success, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind is
      // called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetActivityPaySuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Several IDs here (apa, apb, apc, qnet_banner, qnet_page_banner, qnet_page_close,
      // qnet_pay_web_container) are also used by the pay execute binding. Lookups search only
      // under the given root, so each binding finds the views of its own tree.
      id = R.id.apa;
      TextView apa = rootView.findViewById(id);
      if (apa == null) {
        break missingId;
      }

      id = R.id.apb;
      TextView apb = rootView.findViewById(id);
      if (apb == null) {
        break missingId;
      }

      id = R.id.apc;
      TextView apc = rootView.findViewById(id);
      if (apc == null) {
        break missingId;
      }

      id = R.id.qnet_banner;
      ImageView qnetBanner = rootView.findViewById(id);
      if (qnetBanner == null) {
        break missingId;
      }

      id = R.id.qnet_ib_tip;
      // ImageButton is a subclass of ImageView, so a plain ImageView with this ID fails the
      // implicit cast with ClassCastException.
      ImageButton qnetIbTip = rootView.findViewById(id);
      if (qnetIbTip == null) {
        break missingId;
      }

      id = R.id.qnet_iv_member_bg;
      ImageView qnetIvMemberBg = rootView.findViewById(id);
      if (qnetIvMemberBg == null) {
        break missingId;
      }

      id = R.id.qnet_page_banner;
      Banner qnetPageBanner = rootView.findViewById(id);
      if (qnetPageBanner == null) {
        break missingId;
      }

      id = R.id.qnet_page_close;
      ImageView qnetPageClose = rootView.findViewById(id);
      if (qnetPageClose == null) {
        break missingId;
      }

      // Worked case: if qnet_pay_success_tv_copy is absent, the eight views before it are found,
      // id stays at R.id.qnet_pay_success_tv_copy, and the message ends with
      // id/qnet_pay_success_tv_copy. The later IDs are never checked.
      id = R.id.qnet_pay_success_tv_copy;
      TextView qnetPaySuccessTvCopy = rootView.findViewById(id);
      if (qnetPaySuccessTvCopy == null) {
        break missingId;
      }

      id = R.id.qnet_pay_success_tv_qq;
      TextView qnetPaySuccessTvQq = rootView.findViewById(id);
      if (qnetPaySuccessTvQq == null) {
        break missingId;
      }

      id = R.id.qnet_pay_success_view_divider;
      // A plain View type, so any view class carrying this ID is accepted.
      View qnetPaySuccessViewDivider = rootView.findViewById(id);
      if (qnetPaySuccessViewDivider == null) {
        break missingId;
      }

      id = R.id.qnet_pay_web_container;
      WebViewContainer qnetPayWebContainer = rootView.findViewById(id);
      if (qnetPayWebContainer == null) {
        break missingId;
      }

      id = R.id.qnet_tv_at_once;
      TextView qnetTvAtOnce = rootView.findViewById(id);
      if (qnetTvAtOnce == null) {
        break missingId;
      }

      id = R.id.qnet_tv_member_id;
      TextView qnetTvMemberId = rootView.findViewById(id);
      if (qnetTvMemberId == null) {
        break missingId;
      }

      id = R.id.qnet_tv_service;
      TextView qnetTvService = rootView.findViewById(id);
      if (qnetTvService == null) {
        break missingId;
      }

      id = R.id.qnet_tv_service_number;
      TextView qnetTvServiceNumber = rootView.findViewById(id);
      if (qnetTvServiceNumber == null) {
        break missingId;
      }

      id = R.id.qnet_tv_success;
      TextView qnetTvSuccess = rootView.findViewById(id);
      if (qnetTvSuccess == null) {
        break missingId;
      }

      id = R.id.qnet_tv_vip_type;
      TextView qnetTvVipType = rootView.findViewById(id);
      if (qnetTvVipType == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrongly typed root surfaces as ClassCastException
      // only when all children exist.
      return new QnetActivityPaySuccessBinding((LinearLayout) rootView, apa, apb, apc, qnetBanner,
          qnetIbTip, qnetIvMemberBg, qnetPageBanner, qnetPageClose, qnetPaySuccessTvCopy,
          qnetPaySuccessTvQq, qnetPaySuccessViewDivider, qnetPayWebContainer, qnetTvAtOnce,
          qnetTvMemberId, qnetTvService, qnetTvServiceNumber, qnetTvSuccess, qnetTvVipType);
    }
    // Because id is only reassigned just before each lookup, at this point it always holds the ID
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
