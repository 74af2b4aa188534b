package com.google.android.gms.ads.nativead;

/**
 * Stand-in for AdMob's native ad (play-services-ads is not on Maven Central); the stand-in loader
 * never makes one.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
