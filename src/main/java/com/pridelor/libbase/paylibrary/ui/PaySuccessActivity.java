/*
 * Builds the screen shown after payment from data held in PayDataCache. The pay config picks what
 * fills the top area, the cached order decides the expiry text, and a cached ORDER_NUM value fills
 * the order number. The top area holds one of three things: a banner from config strings with
 * optional titles, a local banner built from two resource arrays named by PaySdk, or success HTML
 * loaded into a WebViewContainer when the local icon array is empty. Controls copy the order
 * number, open a group chat through a deep link, reopen PayExecuteActivity, show PayTipDialog, or
 * close. Leaving with back also notifies PaySdk's result listener.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.utils.ToastUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import common.ui.statusbar.StatusBarHelper;

public class PaySuccessActivity extends BaseNoTitleActivity {
    @Override
    public void initViews() {
        // With no cached config the method returns before any view text or listener is set, so the
        // layout keeps its defaults and no control responds.
        PayConfigData payConfigData = PayDataCache.getInstance().getPayConfig();
        if (payConfigData == null) {
            return;
        }
        TextView atOnce = findViewById(getViewId("qnet_tv_at_once"));
        View closeBtn = findViewById(R.id.qnet_page_close);
        // Only this branch makes the close button visible.
        if (isShowBanner()) {
            closeBtn.setVisibility(View.VISIBLE);
            // Each config string becomes one VipFeature, so an empty list gives an empty banner.
            List<String> images = payConfigData.getSuccessInfo().getBannerList();
            List<VipFeature> data = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                data.add(new VipFeature(images.get(i)));
            }
            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(data));
            banner.setVisibility(View.VISIBLE);
            CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
            // Uses the layout's own indicator when present; the false flag leaves it where the
            // layout placed it. Otherwise a new CircleIndicator is created for the banner.
            if (customIndicator != null) {
                customIndicator.setVisibility(View.VISIBLE);
                banner.setIndicator(customIndicator, false);
            } else {
                banner.setIndicator(new CircleIndicator(this));
            }
            TextView title = findViewById(R.id.tv_pay_title);
            TextView subTitle = findViewById(R.id.tv_pay_sub_title);
            PayConfigData.SuccessInfoDTO info = payConfigData.getSuccessInfo();
            // Title and subtitle are shown only when non-empty; otherwise they keep the layout's
            // visibility.
            if (!TextUtils.isEmpty(info.getBuyTitle())) {
                title.setText(info.getBuyTitle());
                title.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(info.getBuySubTitle())) {
                subTitle.setText(info.getBuySubTitle());
                subTitle.setVisibility(View.VISIBLE);
            }
        } else {
            String html;
            // The icon array is read twice: as a TypedArray to resolve drawable ids, and as an int
            // array that only supplies the length.
            TypedArray ar = getApplication().getResources().obtainTypedArray(PaySdk.getInstance().getBannerIconsRes());
            int[] bannerResIds = this.getResources().getIntArray(PaySdk.getInstance().getBannerIconsRes());
            String[] titleResStrings = this.getResources().getStringArray(PaySdk.getInstance().getBannerTitlesRes());
            // titleResStrings is indexed with the same i, so it needs at least as many entries as
            // the icon array.
            if (bannerResIds.length > 0) { //使用本地
                List<VipFeature> data = new ArrayList<>();
                for (int i = 0; i < bannerResIds.length; i++) {
                    // Falls back to the header mipmap when an entry is not a resource reference.
                    int bannerResId = ar.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                    String title = titleResStrings[i];
                    data.add(new VipFeature(bannerResId, title));
                }
                Banner banner = findViewById(R.id.qnet_page_banner);
                banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(data));
                banner.setVisibility(View.VISIBLE);
                CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
                if (customIndicator != null) {
                    customIndicator.setVisibility(View.VISIBLE);
                    banner.setIndicator(customIndicator, false);
                } else {
                    banner.setIndicator(new CircleIndicator(this));
                }
            } else {
                //网页加载
                html = payConfigData.getSuccessHtml();
                WebViewContainer webViewContainer = findViewById(R.id.qnet_pay_web_container);
                webViewContainer.loadPage(html, false);
                webViewContainer.setVisibility(View.VISIBLE);
            }
            // Recycled after either branch; the TypedArray is not read after this point.
            ar.recycle();
        }
        // Starts PayExecuteActivity and finishes this screen, so pressing back there does not
        // return here.
        atOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, PayExecuteActivity.class);
                startActivity(intent);
                finish();
            }
        });

        int vipTypeId = getViewId("qnet_tv_vip_type");
        ImageButton tip = findViewById(getViewId("qnet_ib_tip"));
        TextView tvVipType = findViewById(vipTypeId);
        GoPayData.Order order = PayDataCache.getInstance().getOrder();

        int resId = getStringId("qnet_pay_category");
        // If a cached order has a non-empty expireTime, the qnet_pay_expire text is formatted with
        // it and the tip and at-once controls are shown. With no order or an empty expireTime, the
        // text is qnet_pay_category and both controls keep the layout's visibility.
        if (order != null) {
            String expireTime = order.getExpireTime();
            if (!TextUtils.isEmpty(expireTime)) {
                tvVipType.setText(getString(getStringId("qnet_pay_expire"), expireTime));
                tip.setVisibility(View.VISIBLE);
                if (atOnce != null) {
                    atOnce.setVisibility(View.VISIBLE);
                }
            } else {
                tvVipType.setText(getString(resId));
            }
        } else {
            tvVipType.setText(getString(resId));
        }

        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTipDialog.newInstance().show(getSupportFragmentManager(), "PayTipDialog");
            }
        });
        int successId = getViewId("qnet_tv_success");
        int memberId = getViewId("qnet_tv_member_id");
        TextView tvOrderNum = findViewById(successId);
        TextView tvMemberId = findViewById(memberId);
        // The order number comes from the cache's ORDER_NUM entry, not from the order object.
        tvOrderNum.setText(PayDataCache.getInstance().getValue("ORDER_NUM"));
        TextView tvCopyOrderNum = findViewById(R.id.qnet_pay_success_tv_copy);
        tvCopyOrderNum.setOnClickListener(view -> onCopyClick(tvOrderNum, view));

        int serviceNumberId = getViewId("qnet_tv_service_number");
        int serviceId = getViewId("qnet_tv_service");
        TextView tvServiceNumber = findViewById(serviceNumberId);
        TextView tvQq = findViewById(serviceId);
        TextView tvCopyQq = findViewById(R.id.qnet_pay_success_tv_qq);
        tvCopyQq.setOnClickListener(view -> onQqClick(view));

        //返回
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onQqClick(View view) {
        openQqChat();
    }

    private void onCopyClick(TextView tvCopy, View view) {
        copyText(tvCopy);
    }

    private void copyText(TextView tvCopy) {
        // Copies the TextView's current text as plain text and shows a confirmation toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个新的文本clip对象
        ClipData clip = ClipData.newPlainText("Label", tvCopy.getText().toString());
        //把clip对象放在剪贴板中
        cmb.setPrimaryClip(clip);
        ToastUtils.show(this, "已复制");
    }

    /**
     * 打开Q群
     */
    private void openQqChat() {
        Intent intent = new Intent();
        // Appends a key from string resources to a fixed deep-link prefix.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + getResources().getString(R.string.qnet_pay_vip_join_qq_key)));
        // startActivity throws when no app handles the URI; the exception is ignored, so the tap
        // then does nothing.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_success";
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the listener fires after finishing has begun; the close button
        // finishes without calling it.
        super.onBackPressed();
        PaySdk.PayResultListener payResultListener = PaySdk.getInstance().getResultListener();
        if (payResultListener != null) {
            payResultListener.onResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status-bar mode is applied only when the boolean resource is true, and it is
        // reapplied on every resume.
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            StatusBarHelper.with(this).setDarkMode(true).apply();
        }
    }
}
