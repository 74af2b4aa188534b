package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's full-screen ad callback (play-services-ads is not on Maven Central).
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
