/*
 * Loads AdMob native ads for one ad unit and passes the outcome to the mediation listeners. load
 * stores the request listener, starts the refresh countdown and sends one request; the success and
 * failure callbacks each cancel that countdown, and refresh reports TIME_OUT to the request
 * listener. The latest native ad is kept and getTitle reads its headline.
 */
package ad.mediation.base;

import ad.mediation.LoadTask;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * AdMob native adapter (FuseAdmAdapter's base, under the name its subclass gives it): keeps the
 * last native ad loaded; the ad view is built by the screen from the placement's LoadTask.
 */
public class AdmNativeAdapter extends BaseAd {
    private NativeAd nativeAd;

    public AdmNativeAdapter(Context context, String adId, String adName) {
        super(context, adId, adName);
    }

    @Override
    public void load(Context context, int screenOrientation, AdListener listener) {
        // requestListener is replaced on each call, and the callbacks read the field when they
        // fire, so results of an earlier request reach the newest listener.
        requestListener = listener;
        lastRequestTime = System.currentTimeMillis();
        scheduleRefresh();
        // Fully qualified because this package has its own AdLoader class; a new SDK loader is
        // built on every call.
        new com.google.android.gms.ads.AdLoader.Builder(context, adId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // A different ad already held is destroyed before it is replaced; the same
                        // object delivered again is kept.
                        if (nativeAd != null && nativeAd != ad) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        // loadTime is stamped before any listener hears, so they see the time of
                        // this load.
                        loadTime = System.currentTimeMillis();
                        if (requestListener != null) {
                            requestListener.onAdLoaded(AdmNativeAdapter.this);
                        }
                        notifyLoaded();
                        cancelRefresh();
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The failure is logged with its code and reported by its message, and the
                        // countdown is cancelled just as on success.
                        logAdError(AdmNativeAdapter.this, error.getCode());
                        reportError(error.getMessage());
                        cancelRefresh();
                    }

                    @Override
                    public void onAdClicked() {
                        notifyClicked();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View createView(Context context, LoadTask loadTask) {
        return null;
    }

    @Override
    public String getTitle() {
        // Null until a native ad has loaded.
        return nativeAd == null ? null : nativeAd.getHeadline();
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.admob;
    }

    @Override
    public String getAdType() {
        return "adm";
    }

    @Override
    public void refresh() {
        // Does nothing when load has never been called.
        if (requestListener != null) {
            requestListener.onError("TIME_OUT");
        }
    }
}
