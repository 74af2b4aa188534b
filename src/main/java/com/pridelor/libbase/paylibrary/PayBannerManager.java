/*
 * Adds a tappable pay-entry image to a host container and routes taps to a payment or success
 * screen, reading all state from the PayDataCache singleton. attachBanner hands off to loadBanner.
 * If the cached config or the "HAS_PAY" value is missing, loadBanner asks PayManager.initPayData
 * to fetch it and draws the banner from the callback through refreshBanner; otherwise it draws at
 * once with showBanner. A tap goes through onEntryClick and jumpToPay to launchPayPage. When the
 * pay switch is closed or the status is empty, the user gets an error toast and the pay data is
 * reloaded.
 */
package com.pridelor.libbase.paylibrary;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.base.log.AdLog;
import com.pridelor.libbase.utils.ResourceUtils;
import com.pridelor.libbase.utils.ToastUtils;

import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.qlog.QLog;

public class PayBannerManager {


    /**
     * Returns early on a null container, a closed pay switch, a missing context or a destroyed
     * activity, so no view is inflated and no Glide request starts in those cases.
     */
    private void showBanner(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        boolean open = PayDataCache.getInstance().isOpen();
        AdLog.log("pay isOpen:" + open);
        if (!open) {
            return;
        }
        PayConfigData payConfigData = PayDataCache.getInstance().getPayConfig();

        viewGroup.setVisibility(View.VISIBLE);
        Context context = viewGroup.getContext();
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        int id1 = ResourceUtils.getLayoutId(context, "qnet_layout_banner");
        // Inflated with attachToRoot false so the returned view is the ImageView itself, which is
        // then added to the container by hand.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(id1, viewGroup, false);
        viewGroup.addView(imageView);
        imageView.setOnClickListener(v -> onEntryClick(v));
        String entryIconPath = payConfigData.getEntryIcon();
        AdLog.log("entryIconPath:" + entryIconPath);
        int id = ResourceUtils.getId(context, "qnet_pay_vip");
        // The same resource id serves as both placeholder and error image, so a slow or failed
        // load of the icon path shows the bundled image.
        Glide.with(imageView).load(entryIconPath).placeholder(id).error(id).into(imageView);
    }

    /**
     * Either a null config or an empty "HAS_PAY" value triggers a fresh load, and the banner is
     * drawn only after it completes; with both present it is drawn straight from cache.
     */
    private void loadBanner(ViewGroup container) {
        PayConfigData payConfigData = PayDataCache.getInstance().getPayConfig();
        String payStatus = PayDataCache.getInstance().getValue("HAS_PAY");
        if (payConfigData == null || TextUtils.isEmpty(payStatus)) {
            PayManager payManager = new PayManager();
            payManager.initPayData(() -> refreshBanner(container));
        } else {
            showBanner(container);
        }
    }

    /**
     * "HAS_PAY" equal to "1" opens the success screen, and any other non-empty value, for example
     * "0", opens the execute screen. A closed switch or an empty status shows a toast and calls
     * PayLauncher.launch to reload config, go-pay and banner data.
     */
    private void launchPayPage(Context context) {
        String payStatus = PayDataCache.getInstance().getValue("HAS_PAY");
        if (isPayOpen() && !TextUtils.isEmpty(payStatus)) {
            Intent intent;
            if (payStatus.equals("1")) {
                intent = new Intent(context, PaySuccessActivity.class);
            } else {
                intent = new Intent(context, PayExecuteActivity.class);
            }
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
            // start the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context != null) {
                ToastUtils.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                PayLauncher.launch(null);
            }
        }
    }

    /**
     * Callback target for initPayData; rerunning showBanner applies the open-switch and context
     * checks to the freshly loaded data.
     */
    private void refreshBanner(ViewGroup container) {
        showBanner(container);
    }

    public void attachBanner(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        loadBanner(viewGroup);
    }

    private void onEntryClick(View v) {
        Context context = v.getContext();
        jumpToPay(context);
    }

    public boolean isPayOpen() {
        return PayDataCache.getInstance().isOpen();
    }

    public boolean isMustPay() {
        boolean mustPay = PayDataCache.getInstance().isMustPay();
        QLog.debugDefault("mustPay:" + mustPay);
        return mustPay;
    }


    /**
     * With the switch closed, only the pay config is reloaded and both callbacks are empty, so
     * nothing opens when loading ends; a later tap sees the updated cache.
     */
    public void jumpToPay(Context context) {
        if (isPayOpen()) {
            launchPayPage(context);
        } else {
            if (context != null) {
                ToastUtils.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                PayManager payManager = new PayManager();
                payManager.loadPayConfigWithCallback(new PayManager.PayCallback() {
                    @Override
                    public void onSuccess3() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        }
    }

    /**
     * True only for the exact value "1"; a null, empty or any other value gives false.
     */
    public boolean hasPaid() {
        String hasPay = PayDataCache.getInstance().getValue("HAS_PAY");
        if (!TextUtils.isEmpty(hasPay)) {
            return hasPay.equals("1");
        }
        return false;
    }

    /**
     * Starts the go-pay load ahead of use; success and failure are not handled here because both
     * callbacks are empty.
     */
    public void preloadPayData() {
        PayManager payManager = new PayManager();
        payManager.loadGoPayWithCallback(new PayManager.PayCallback() {
            @Override
            public void onSuccess3() {
            }

            @Override
            public void onFailure() {


            }
        });
    }

    public boolean isSdkReady() {
        return PayDataCache.getInstance().isPaid();

    }
}
