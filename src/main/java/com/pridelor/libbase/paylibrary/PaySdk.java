/*
 * Process-wide holder of payment SDK settings, web views and listeners, reached through
 * getInstance and a lazily loaded holder class. initSdk initializes the core SdkEntry with a
 * product id, then calls PayLauncher.launch to preload pay data, logging start, end and elapsed
 * time. Other fields are plain getter and setter pairs with no synchronization, and the banner
 * array ids default to bundled resources.
 */
package com.pridelor.libbase.paylibrary;

import android.content.Context;

import app.core2.SdkEntry;
import common.base.log.AdLog;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import qcom.common.web.X5WebView;

public class PaySdk {

    private PayResultListener resultListener;
    private PayExecuteListener executeListener;

    private PayCompleteListener completeListener;


    private boolean initialized;

    /**
     * Array resource ids for banner icons and titles; the setters replace these defaults and
     * readers get the current value through the getters.
     */
    private int bannerIconsRes = R.array.qnet_banner_icons;

    private int bannerTitlesRes = R.array.qnet_banner_title;
    private boolean active;
    /**
     * Only references to the main and sub web views are stored here; this class never creates or
     * configures them.
     */
    private X5WebView mainWebView;

    private X5WebView subWebView;

    /**
     * Private so that the holder's single INSTANCE is the only PaySdk.
     */
    private PaySdk() {
    }

    public PayResultListener getResultListener() {
        return resultListener;
    }

    public int getBannerTitlesRes() {
        return bannerTitlesRes;
    }

    public void setBannerTitlesRes(int bannerTitlesRes) {
        this.bannerTitlesRes = bannerTitlesRes;
    }

    public int getBannerIconsRes() {
        return bannerIconsRes;
    }

    public void setBannerIconsRes(int bannerIconsRes) {
        this.bannerIconsRes = bannerIconsRes;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public X5WebView getMainWebView() {
        return mainWebView;
    }

    public void setMainWebView(X5WebView mainWebView) {
        this.mainWebView = mainWebView;
    }

    public X5WebView getSubWebView() {
        return subWebView;
    }

    public void setSubWebView(X5WebView subWebView) {
        this.subWebView = subWebView;
    }

    public void setResultListener(PayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public PayExecuteListener getExecuteListener() {
        return executeListener;
    }

    public void setExecuteListener(PayExecuteListener executeListener) {
        this.executeListener = executeListener;
    }

    public PayCompleteListener getCompleteListener() {
        return completeListener;
    }

    public void setCompleteListener(PayCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * onStart has an empty default body, so implementers only need to provide onExecute, which
     * receives the number string and the chosen VipTypeItem.
     */
    public interface PayExecuteListener {
        void onExecute(String num, PayExecuteActivity.VipTypeItem vipTypeItem);

        default void onStart(){}
    }

    public interface PayCompleteListener {
        void onComplete();
    }

    public interface PayResultListener {
        void onResult();

    }


    /**
     * Shorthand for initSdk with an empty product id.
     */
    public void init(Context context) {

        initSdk(context,"");

    }

    /**
     * The core is initialized before PayLauncher.launch so the data loads start after core setup.
     * Elapsed time is logged in whole seconds by integer division, so 2500 ms logs as 2s.
     */
    public void initSdk(Context context, String productId) {
        long l = System.currentTimeMillis();
        AdLog.log("支付sdk时间初始化开始，时间为：" + l);
        SdkEntry.getInstance().initCore(context, "", productId);
        PayLauncher.launch(null);
        long l1 = System.currentTimeMillis();
        AdLog.log("支付sdk时间初始化结束，时间为：" + l1);
        AdLog.log("支付sdk时间初始化时间为：" + (l1 - l) / 1000 + "s");
    }

    /**
     * INSTANCE is built when SdkHolder is first loaded, which is on the first getInstance call;
     * JVM class initialization creates it exactly once, even across threads.
     */
    public static class SdkHolder {
        private static final PaySdk INSTANCE = new PaySdk();

        private SdkHolder() {
        }

        public static PaySdk getInstance() {
            return INSTANCE;
        }
    }

    public static PaySdk getInstance() {
        return SdkHolder.getInstance();
    }


}
