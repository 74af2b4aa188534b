/*
 * Binds the qnet_activity_pay_execute layout, whose root is a LinearLayout, to eighteen typed view
 * fields. Callers either call inflate, which builds the tree and passes its root to bind, or call
 * bind directly on a tree they already have. bind checks the IDs in a fixed order and stops at the
 * first one it cannot find, so only that ID is reported and the views after it are not searched.
 * The returned object only holds the found references; it adds no listeners and sets no content.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;

import notepad.jishiben.riji.R;

public final class QnetActivityPayExecuteBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Keeping the LinearLayout type lets callers use layout-specific
   * methods without casting.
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
  public final ImageView ivUserCommentsTitle;

  @NonNull
  public final ImageView qnetBanner;

  @NonNull
  public final RelativeLayout qnetIvVipBackground;

  @NonNull
  public final LinearLayout qnetLinearLayout;

  @NonNull
  public final Banner qnetPageBanner;

  @NonNull
  public final ImageView qnetPageClose;

  @NonNull
  public final ImageView qnetPayIvVip;

  @NonNull
  public final RecyclerView qnetPayRecyclerView;

  @NonNull
  public final WebViewContainer qnetPayWebContainer;

  @NonNull
  public final TextView qnetTvAliPay;

  @NonNull
  public final TextView qnetTvMemberName;

  @NonNull
  public final TextView qnetTvOpen;

  @NonNull
  public final View qnetViewDivider;

  @NonNull
  public final RecyclerView rvUserCommentsList;

  @NonNull
  public final TextView tvPayServiceAgreement;

  /**
   * The constructor is private, so bind is the only way to get an instance. bind breaks out before
   * reaching the constructor whenever a lookup returns null, so every field here is non-null.
   */
  private QnetActivityPayExecuteBinding(@NonNull LinearLayout rootView, @NonNull TextView apa,
      @NonNull TextView apb, @NonNull TextView apc, @NonNull ImageView ivUserCommentsTitle,
      @NonNull ImageView qnetBanner, @NonNull RelativeLayout qnetIvVipBackground,
      @NonNull LinearLayout qnetLinearLayout, @NonNull Banner qnetPageBanner,
      @NonNull ImageView qnetPageClose, @NonNull ImageView qnetPayIvVip,
      @NonNull RecyclerView qnetPayRecyclerView, @NonNull WebViewContainer qnetPayWebContainer,
      @NonNull TextView qnetTvAliPay, @NonNull TextView qnetTvMemberName,
      @NonNull TextView qnetTvOpen, @NonNull View qnetViewDivider,
      @NonNull RecyclerView rvUserCommentsList, @NonNull TextView tvPayServiceAgreement) {
    this.rootView = rootView;
    this.apa = apa;
    this.apb = apb;
    this.apc = apc;
    this.ivUserCommentsTitle = ivUserCommentsTitle;
    this.qnetBanner = qnetBanner;
    this.qnetIvVipBackground = qnetIvVipBackground;
    this.qnetLinearLayout = qnetLinearLayout;
    this.qnetPageBanner = qnetPageBanner;
    this.qnetPageClose = qnetPageClose;
    this.qnetPayIvVip = qnetPayIvVip;
    this.qnetPayRecyclerView = qnetPayRecyclerView;
    this.qnetPayWebContainer = qnetPayWebContainer;
    this.qnetTvAliPay = qnetTvAliPay;
    this.qnetTvMemberName = qnetTvMemberName;
    this.qnetTvOpen = qnetTvOpen;
    this.qnetViewDivider = qnetViewDivider;
    this.rvUserCommentsList = rvUserCommentsList;
    this.tvPayServiceAgreement = tvPayServiceAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetActivityPayExecuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout_ attributes have no parent to build layout params
    // from, so they are not applied, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetActivityPayExecuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is passed as false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind needs. When given, the parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.qnet_activity_pay_execute, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetActivityPayExecuteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Worked case: if the layout lacks qnet_tv_open, the views from apa through qnetTvMemberName
      // are found. id is then left at R.id.qnet_tv_open, the break skips the remaining lookups,
      // and the message ends with id/qnet_tv_open.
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

      id = R.id.iv_user_comments_title;
      ImageView ivUserCommentsTitle = rootView.findViewById(id);
      if (ivUserCommentsTitle == null) {
        break missingId;
      }

      id = R.id.qnet_banner;
      ImageView qnetBanner = rootView.findViewById(id);
      if (qnetBanner == null) {
        break missingId;
      }

      id = R.id.qnet_iv_vip_background;
      RelativeLayout qnetIvVipBackground = rootView.findViewById(id);
      if (qnetIvVipBackground == null) {
        break missingId;
      }

      id = R.id.qnet_linearLayout;
      LinearLayout qnetLinearLayout = rootView.findViewById(id);
      if (qnetLinearLayout == null) {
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

      id = R.id.qnet_pay_iv_vip;
      ImageView qnetPayIvVip = rootView.findViewById(id);
      if (qnetPayIvVip == null) {
        break missingId;
      }

      id = R.id.qnet_pay_recycler_view;
      RecyclerView qnetPayRecyclerView = rootView.findViewById(id);
      if (qnetPayRecyclerView == null) {
        break missingId;
      }

      id = R.id.qnet_pay_web_container;
      // The assignment casts the result to the field's type. A view that carries this ID but is
      // not a WebViewContainer throws ClassCastException here, not the missing-view exception.
      WebViewContainer qnetPayWebContainer = rootView.findViewById(id);
      if (qnetPayWebContainer == null) {
        break missingId;
      }

      id = R.id.qnet_tv_ali_pay;
      TextView qnetTvAliPay = rootView.findViewById(id);
      if (qnetTvAliPay == null) {
        break missingId;
      }

      id = R.id.qnet_tv_member_name;
      TextView qnetTvMemberName = rootView.findViewById(id);
      if (qnetTvMemberName == null) {
        break missingId;
      }

      id = R.id.qnet_tv_open;
      TextView qnetTvOpen = rootView.findViewById(id);
      if (qnetTvOpen == null) {
        break missingId;
      }

      id = R.id.qnet_view_divider;
      // Typed as plain View, so a view of any class with this ID passes the check.
      View qnetViewDivider = rootView.findViewById(id);
      if (qnetViewDivider == null) {
        break missingId;
      }

      id = R.id.rv_user_comments_list;
      RecyclerView rvUserCommentsList = rootView.findViewById(id);
      if (rvUserCommentsList == null) {
        break missingId;
      }

      id = R.id.tv_pay_service_agreement;
      TextView tvPayServiceAgreement = rootView.findViewById(id);
      if (tvPayServiceAgreement == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // therefore fails with ClassCastException even when all children are present.
      return new QnetActivityPayExecuteBinding((LinearLayout) rootView, apa, apb, apc,
          ivUserCommentsTitle, qnetBanner, qnetIvVipBackground, qnetLinearLayout, qnetPageBanner,
          qnetPageClose, qnetPayIvVip, qnetPayRecyclerView, qnetPayWebContainer, qnetTvAliPay,
          qnetTvMemberName, qnetTvOpen, qnetViewDivider, rvUserCommentsList, tvPayServiceAgreement);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException even though nothing was dereferenced, so code that wants to
    // handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
