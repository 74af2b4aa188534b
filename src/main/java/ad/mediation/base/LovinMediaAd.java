/*
 * Adapts a native ad SDK to BaseAd: load creates one AdLoader per instance on its first call,
 * installs a listener, requests a view built from the placement's LoadTask and starts the refresh
 * timer. A successful callback releases the settings held before, stores the new view and
 * settings, stamps loadTime and notifies both the per-request and general listeners; an error
 * reports through reportError. Both outcomes cancel the pending refresh, so refresh only fires
 * when the SDK has answered neither way within retryDelay.
 */
package ad.mediation.base;

import ad.mediation.LoadTask;

import adsdk.ads.api.AdError;
import adsdk.ads.api.AdEventHandler;
import adsdk.ads.api.AdSettings;
import vendor.lovin.mediation.nativeads.AdLoadListener;
import vendor.lovin.mediation.nativeads.AdLoader;
import vendor.lovin.mediation.nativeads.AdView;
import vendor.lovin.mediation.nativeads.AdViewBinder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class LovinMediaAd extends BaseAd implements AdEventHandler {
    public View adView;
    private AdLoader loader;
    private AdSettings mNativeAdData;

    /**
     * The message is the text then the code, e.g. "timeout 3"; with no AdError it becomes "null
     * null".
     */
    private void reportFailure(Integer code, String msg) {
        reportError(msg + " " + code);
        cancelRefresh();
    }

    private AdView buildRequest(Activity activity) {
        // Assumes AdHelper has a LoadTask for this ad name; a null one would throw while reading
        // its fields.
        LoadTask loadTask = AdHelper.getLoadTask(getAdName());
        return new AdView(new AdViewBinder.Builder(loadTask.type)
                .setWidth(loadTask.width).setHeight(loadTask.height).setFlags(loadTask.flags)
                .setRetryCount(loadTask.retryCount).setQuality(loadTask.quality)
                .setCacheMode(loadTask.cacheMode).setMaxHeight(loadTask.maxHeight).build(), activity);

    }

    public LovinMediaAd(Context context, String id, String adName) {
        super(context, id, adName);
    }

    private void bindAd(AdView view, AdSettings adSettings) {
        this.mNativeAdData =adSettings;
        adView = view;
        // loadTime is stamped before the listeners run, so isReady is already true inside their
        // callbacks.
        loadTime = System.currentTimeMillis();
        if (requestListener != null) requestListener.onAdLoaded(this);
        notifyLoaded();
        cancelRefresh();
    }

    @Override
    public void load(Context context, int timeout, AdListener listener) {
        this.requestListener = listener;
        // Without an Activity the passed listener is called directly, not through reportError, and
        // no refresh is scheduled; that listener must be non-null here.
        if (context instanceof Activity) {
            if (loader == null) {
                loader = new AdLoader(this.adId, (Activity) context);
            }
            // Replaced on every load so callbacks always reach the listener of the latest request.
            loader.setLoadListener(new AdLoadListener() {
                @Override
                public void onLoaded(AdView loadedView, AdSettings adSettings) {
                    // Releasing the previous settings before bindAd overwrites them keeps only one
                    // loaded ad held at a time.
                    if (mNativeAdData != null) {
                        loader.release(mNativeAdData);
                    }
                    LovinMediaAd.this.bindAd(loadedView, adSettings);
                    try {
                        LoadTask loadTask = AdHelper.getLoadTask(getAdName());
                        // Shows and hides two child views found by ids taken from the LoadTask;
                        // any failure, such as a missing view, is swallowed and the load still
                        // counts as successful.
                        loadedView.findViewById(loadTask.maxHeight).setVisibility(View.VISIBLE);
                        loadedView.findViewById(loadTask.maxWidth).setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onClicked(AdSettings adSettings) {

                }

                @Override
                public void onError(String msg, AdError adError) {
                    Integer code = null;
                    String errorMsg = "null";
                    if (adError != null) {
                        code = adError.getCode();
                        errorMsg = adError.getMessage();
                    }
                    reportFailure(code, errorMsg);
                }
            });
            loader.loadView(buildRequest((Activity) context));
            scheduleRefresh();
        } else {
            listener.onError("No activity context found!");
        }
    }

    @Override
    public void onAdStarted(AdSettings adSettings) {

    }

    @Override
    public View createView(Context context, LoadTask loadTask) {
        return adView;
    }

    @Override
    public AdSource getAdSource() {
        try {
            // Any exception, such as no settings before the first load or a null user agent, falls
            // through to the default source; the "fb" check is case-sensitive, unlike the other
            // two.
            if (mNativeAdData.getUserAgent().toLowerCase().contains("meta") || mNativeAdData.getUserAgent().toLowerCase().contains("facebook") || mNativeAdData.getUserAgent().contains("fb")) {
                return AdSource.fb;
            }
        } catch (Exception e) {

        }
        return AdSource.lovin;
    }

    @Override
    public String getAdType() {
        return "lovin_media";
    }


}
