/*
 * Wraps an SDK AdController as an interstitial ad. load checks the listener and the Activity
 * context, creates one controller per adapter on first use, prepares it and schedules a refresh.
 * The controller calls back into this adapter as its AdEventListener. A successful load stores the
 * returned settings, stamps the load time, tells the listener and cancels the pending refresh. A
 * zone failure reports the error and also cancels the refresh. If the refresh fires first, the
 * listener gets a TIME_OUT error. show relies on the controller created by load, so it must come
 * after a load.
 */
package ad.mediation.base;

import adsdk.ads.api.AdError;
import adsdk.ads.api.AdEventListener;
import adsdk.ads.api.AdSettings;
import adsdk.network.mediation.ads.AdController;
import adsdk.network.settings.BgDrawableLoader;

import ad.mediation.AdLog;
import ad.mediation.DebugFlags;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LovinInterstitialAdapter extends BaseAd implements AdEventListener {
    private Context context;
    private String placementId;
    private AdController adController;
    /**
     * Settings from the last successful load. getAdSource inspects their user agent, and the field
     * stays null until a load succeeds.
     */
    private AdSettings loadedAd;

    public LovinInterstitialAdapter(Context context, String adType, String adModule) {
        super(context, adType, adModule);
        this.context = context;
        placementId = adType;
        retryDelay = 20000L;
    }

    private void finishLoad() {
        this.loadTime = System.currentTimeMillis();
        notifyLoaded();
        cancelRefresh();
    }

    @Override
    public void onAdLoaded(AdSettings adSettings) {
        Log.d("fuseAdLoader", "applovin inters loaded");
        this.loadedAd = adSettings;
        loadTime = System.currentTimeMillis();
        if (requestListener != null) {
            requestListener.onAdLoaded(this);
        }
        finishLoad();
    }

    @Override
    public void onAdLoadFailed(AdSettings adSettings, AdError adError) {

    }

    @Override
    public void onAdClicked(AdSettings adSettings) {
        notifyClicked();
    }

    // Ads served through Meta are reported as Facebook, everything else as AppLovin.
    @Override
    public AdAdapter.AdSource getAdSource() {
        // Any exception while reading the user agent falls back to lovin.
        try {
            if (loadedAd == null) {
                return AdAdapter.AdSource.lovin;
            }
            // "meta" and "facebook" are matched case-insensitively, while "fb" is matched on the
            // raw string. For example, "MetaAudience/6" yields fb.
            if (loadedAd.getUserAgent().toLowerCase().contains("meta") || loadedAd.getUserAgent().toLowerCase().contains("facebook") || loadedAd.getUserAgent().contains("fb")) {
                return AdAdapter.AdSource.fb;
            } else {
                return AdAdapter.AdSource.lovin;
            }
        } catch (Exception e) {
            return AdAdapter.AdSource.lovin;
        }
    }

    @Override
    public String getAdType() {
        return "lovin_media_interstitial";
    }

    @Override
    public void onAdShown(AdSettings adSettings) {

    }

    @Override
    public void show(String clickUrl, Activity activity) {
        recordView(null);
        if (context != null) {
            // Marks the loader prefs as suppressed before showing, but only when a context was
            // given at construction.
            BgDrawableLoader.getInstance(context).getPrefs().setSuppressed(true);
        }
        // If the controller is not ready, nothing is shown, but the view has already been
        // recorded.
        if (adController.isReady()) {
            adController.show(clickUrl);
        }
    }

    @Override
    public void onAdHidden(AdSettings adSettings) {

    }

    @Override
    public void onZoneAdFailed(String zoneId, AdError adError) {
        if (requestListener != null) {
            requestListener.onError("ErrorCode: " + adError);
        }
        reportError(adError.getCode(), adError.getMessage());
    }

    @Override
    public void refresh() {
        if (requestListener != null) {
            requestListener.onError("TIME_OUT");
        }
    }

    /**
     * Joins message and code, so "No fill" with 204 gives "No fill 204". Debug builds also toast
     * this text on the main thread.
     */
    private void reportError(Integer code, String message) {
        String text = message + " " + code;
        reportError(text);
        if (DebugFlags.enabled) {
            AdHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AdHelper.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
        cancelRefresh();
    }

    @Override
    public void load(Context context, int adType, AdListener adListener) {
        Log.d("fuseAdLoader", "applovin inters load interstitialAd");
        requestListener = adListener;
        if (adListener == null) {
            AdLog.logError("listener is null!!");
            return;
        }
        // Non-Activity contexts are rejected because the controller is built from an Activity.
        // Debug builds throw instead of returning.
        if (!(context instanceof Activity)) {
            adListener.onError("No activity context found!");
            if (DebugFlags.enabled) {
                throw new RuntimeException("applovin interstitial need activity context !");
            }
            return;
        }
        // The controller is created once and reused by later loads, which only call prepare again.
        if (adController == null) {
            adController = new AdController(adId, (Activity) context);
            adController.setListener(this);
        }
        adController.prepare();
        scheduleRefresh();
    }
}
