/*
 * Gives each ad format one place to turn ad events into callbacks on the AdSlotRequest: subclasses
 * implement loadAd and show, and call the notify methods as their SDK reports events. Each notify
 * method reads its callback from adSlot at call time and does nothing when that callback is null.
 */
package com.pridelor.libbase.adlibrary.ad;

import common.base.log.AdLog;

import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;

/**
 * Relays ad events to the callbacks held by the AdSlotRequest. Every callback is posted to the main
 * looper, so it runs on the main thread after the calling method returns, whatever thread the SDK
 * used.
 */
public abstract class BaseAdController {

    public AdSlotRequest adSlot;

    /**
     * Bound to the main looper, so posted callbacks run one at a time in the order they were
     * posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAdController(AdSlotRequest adSlot) {

        this.adSlot = adSlot;
    }

    /**
     * Reports a shown ad through the ad callback's onAdLoaded.
     */
    public void notifyAdShow() {
        AdSlotRequest.AdCallback callback = adSlot.getCallback();
        if (null != callback) {
            // 确保在主线程上执行
            mainHandler.post(() -> {
                callback.onAdLoaded();
            });
        }
    }

    /**
     * Posts onLoadFailed before onAdError, so when both callbacks are set the load callback hears
     * the failure first.
     */
    public void notifyLoadError(int cd, String msg) {
        AdLog.i("callAdLoadError code = " + cd + " msg = " + msg);

        AdSlotRequest.AdLoadCallback loadCallback = adSlot.getLoadCallback();
        if (null != loadCallback) {
            // 确保在主线程上执行
            mainHandler.post(() -> {
                loadCallback.onLoadFailed(cd, msg);
            });
        }

        AdSlotRequest.AdCallback callback = adSlot.getCallback();
        if (null != callback) {
            // 确保在主线程上执行
            mainHandler.post(() -> {
                callback.onAdError(cd, msg);
            });
        }
    }

    public void notifyLoadSuccess() {
        AdSlotRequest.AdLoadCallback loadCallback = adSlot.getLoadCallback();
        if (null != loadCallback) {
            // 确保在主线程上执行
            mainHandler.post(() -> {
                loadCallback.onLoaded();
            });
        }
    }

    public void notifyAdClose() {
        AdSlotRequest.AdCallback callback = adSlot.getCallback();
        if (null != callback) {
            // 确保在主线程上执行
            mainHandler.post(() -> {
                callback.onAdClose();
            });
        }
    }

    /**
     * Posts onAdClosed as a second close event; the full-screen controller calls it right after
     * notifyAdClose, so onAdClose always runs before it.
     */
    public void notifyAdFinish() {
        AdSlotRequest.AdCallback callback = adSlot.getCallback();
        if (null != callback) {
            // 确保在主线程上执行
            mainHandler.post(() -> {
                callback.onAdClosed();
            });
        }
    }

    public abstract void loadAd();

    public abstract void show();
}
