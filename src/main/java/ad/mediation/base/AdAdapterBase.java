/*
 * Loads one AdMob interstitial per load call and keeps it until show uses it, reporting results
 * through the listener and BaseAd hooks. load stores the listener and the request time and
 * schedules a refresh before the asynchronous request. Success stores the ad, notifies and cancels
 * the refresh; failure logs, reports and cancels it. refresh reports TIME_OUT to the listener.
 */
package ad.mediation.base;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob interstitial adapter: holds the last interstitial loaded until it is shown.
 */
public class AdAdapterBase extends BaseAd {
    private InterstitialAd interstitialAd;

    public AdAdapterBase(Context context, String adId, String adName) {
        super(context, adId, adName);
    }

    @Override
    public void load(Context context, int screenOrientation, AdListener listener) {
        requestListener = listener;
        lastRequestTime = System.currentTimeMillis();
        // Both callbacks cancel this refresh, so it stays pending only while the request is
        // unanswered.
        scheduleRefresh();
        InterstitialAd.load(context, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                loadTime = System.currentTimeMillis();
                if (requestListener != null) {
                    requestListener.onAdLoaded(AdAdapterBase.this);
                }
                notifyLoaded();
                cancelRefresh();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failure leaves the stored ad untouched, so an ad from an earlier load can
                // still be shown.
                logAdError(AdAdapterBase.this, error.getCode());
                reportError(error.getMessage());
                cancelRefresh();
            }
        });
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void show(String location, Activity activity) {
        if (interstitialAd != null) {
            recordView(null);
            interstitialAd.show(activity);
            // Cleared after showing, so each ad shows once and isReady stays false until the next
            // successful load.
            interstitialAd = null;
        }
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.admob;
    }

    @Override
    public String getAdType() {
        return "ab_interstitial";
    }

    @Override
    public void refresh() {
        if (requestListener != null) {
            requestListener.onError("TIME_OUT");
        }
    }
}
