package com.adsdk.mobile.core.nativead;

/**
 * Callback for native ad load events
 */

public interface NativeAdCallback {
    /**
     * Called with the ad once loading has finished.
     */
    void onNativeAdLoaded(NativeAd nativeAd);
}
