/*
 * Loads AdMob banners into one AdView that is created on the first load and reused afterwards, and
 * hands that view to screens. Each load stores the request listener, starts the refresh countdown
 * and requests a fresh ad. The listener on the view reports success or failure to requestListener
 * and cancels the countdown, and refresh reports TIME_OUT.
 */
package ad.mediation.base;

import ad.mediation.AdLog;
import ad.mediation.LoadTask;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob banner adapter: one AdView per adapter, reused for every load.
 */
public class BannerBase extends BaseAd {
    private AdView adView;

    public BannerBase(Context context, String adId, String adName) {
        super(context, adId, adName);
    }

    @Override
    public void load(Context context, int screenOrientation, ad.mediation.base.AdListener listener) {
        requestListener = listener;
        lastRequestTime = System.currentTimeMillis();
        // The view, unit id, size and listener are set only on the first load, with that call's
        // Context; the listener reads requestListener when it fires, so later loads reach their
        // own listener.
        if (adView == null) {
            adView = new AdView(context);
            adView.setAdUnitId(adId);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loadTime = System.currentTimeMillis();
                    if (requestListener != null) {
                        requestListener.onAdLoaded(BannerBase.this);
                    }
                    notifyLoaded();
                    cancelRefresh();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    logAdError(BannerBase.this, error.getCode());
                    reportError(error.getMessage());
                    cancelRefresh();
                }

                @Override
                public void onAdClicked() {
                    notifyClicked();
                }
            });
        }
        AdLog.logDebug("loadAdmobBanner");
        // The countdown is restarted before every request, including reloads of the same view.
        scheduleRefresh();
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View createView(Context context, LoadTask loadTask) {
        // Returns the same AdView each time; before the first load it is null.
        recordView(adView);
        return adView;
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.admob;
    }

    @Override
    public String getAdType() {
        return "ab_banner";
    }

    @Override
    public void refresh() {
        if (requestListener != null) {
            requestListener.onError("TIME_OUT");
        }
    }
}
