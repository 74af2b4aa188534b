/*
 * Runs a MaxAdView banner as an ad adapter. load stamps lastRequestTime, stores the listener,
 * builds the view once, calls scheduleRefresh and starts the request. A successful load goes
 * through dispatchLoaded to onBannerLoaded, which records loadTime, tells the request listener,
 * calls notifyLoaded and cancels the refresh. A failed load cancels the refresh and passes the
 * error message on. refresh() reports "TIME_OUT" to the same listener, and createView hands out
 * the single shared view.
 */
package ad.mediation.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.applovin.mediation.ads.MaxAdView;

import adsdk.ads.api.AdError;
import adsdk.ads.api.AdEventHandler;
import adsdk.ads.api.AdEventObserver;
import adsdk.ads.api.AdSettings;
import ad.mediation.AdLog;
import ad.mediation.LoadTask;
import src.ad.R;

public class LovinBannerAdapter extends BaseAd implements AdEventHandler {

    private MaxAdView bannerView;

    public LovinBannerAdapter(Context context, String activityCanonicalName, String adUnitId) {
        super(context, activityCanonicalName, adUnitId);
    }

    // 如果bannerView为空，则初始化 bannerView
    private void createBannerView(Context context) {
        // The view is built once and reused by every later load, so a context passed to a later
        // call is ignored.
        if(bannerView == null) {
            bannerView = new MaxAdView(adId, context);
            // A generated id keeps this view's id from clashing with ids already used in the
            // layout.
            bannerView.setId(ViewCompat.generateViewId());
            // Gives the anonymous observer a named reference to the adapter for its fields and
            // methods.
            final LovinBannerAdapter adapter = this;
            bannerView.setListener(new AdEventObserver() {
                // The load path resets the refresh timer and reports a load through
                // dispatchLoaded; lastRequestTime is zeroed only after that notification.
                @Override
                public void onAdLoaded(AdSettings ad) {
                    adapter.loadTime = System.currentTimeMillis();
                    adapter.cancelRefresh();
                    dispatchLoaded(adapter);
                    adapter.lastRequestTime = 0; // 上次请求时间清零
                }
                @Override
                public void onAdHidden(AdSettings ad) {

                }
                @Override
                public void onAdLoadFailed(AdSettings ad, AdError error) {
                }

                @Override
                public void onAdClicked(AdSettings ad) {
                    adapter.notifyClicked();
                }
                @Override
                public void onAdExpanded(AdSettings ad) {

                }
                @Override
                public void onAdShown(AdSettings ad) {

                }
                @Override
                public void onAdEnded(AdSettings ad) {

                }
                // A failed banner request (network error, no fill) arrives here.
                @Override
                public void onZoneAdFailed(String zone, AdError error) {
                    adapter.cancelRefresh();
                    if(adapter.requestListener != null) {
                        // Without a listener, the failure ends here once the refresh has been
                        // cancelled.
                        adapter.requestListener.onError(error.getMessage());
                    }
                }

            });
            // Height comes from the banner_height dimension, and width fills the parent.
            final int height = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
            //设置高度-匹配父布局
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * Order on success: stamp loadTime, tell the request listener, call notifyLoaded, then cancel
     * the refresh.
     */
    private void onBannerLoaded() {
        loadTime = System.currentTimeMillis();
        if(requestListener != null) {
            requestListener.onAdLoaded(this);
        }
        notifyLoaded();
        cancelRefresh();
    }

    // 供监听器调用
    public static void dispatchLoaded(LovinBannerAdapter adapter){
        adapter.onBannerLoaded();
    }

    @Override
    public void load(Context context, int screenOrientation, AdListener listener) {
        // Marks the request as in flight; the success path resets it to 0 after the load is
        // reported.
        lastRequestTime = System.currentTimeMillis();  //当前时间
        requestListener = listener;
        createBannerView(context);
        AdLog.logDebug("loadAdmobNativeExpress");
        scheduleRefresh();
        // The request starts only after the view exists and scheduleRefresh has been called.
        bannerView.I丨L();
    }

    @Override
    public void onAdStarted(AdSettings ad) {
    }

    // 初始化view
    @Override
    public View createView(Context context, LoadTask loadTask) {
        // bannerView is created only in load, so this returns null if load has not run yet.
        recordView(bannerView);
        return bannerView;
    }

    // 获取广告网络
    @Override
    public AdSource getAdSource() {
        return AdSource.lovin;
    }


    @Override
    public String getAdType() {
        return "lovin_banner";
    }

    // 时间超时
    @Override
    public void refresh() {
        // Reports the timeout as an error through the request listener, if one is set.
        if(requestListener != null) {
            requestListener.onError("TIME_OUT");
        }
    }

}
