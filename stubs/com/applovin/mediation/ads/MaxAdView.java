package com.applovin.mediation.ads;

import adsdk.ads.api.AdEventObserver;
import adsdk.network.NoFill;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the AppLovin MAX banner view (the SDK is not on Maven Central at the version the
 * code needs): an empty view whose loads answer "no fill". The two methods keep the names the app
 * calls them by: I丨L() loads, iI丨LLL1() starts auto-refresh.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private AdEventObserver listener;
    private boolean autoRefresh;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(AdEventObserver listener) {
        this.listener = listener;
    }

    public void I丨L() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onZoneAdFailed(adUnitId, new NoFill());
                }
            }
        });
    }

    public void iI丨LLL1() {
        autoRefresh = true;
    }
}
