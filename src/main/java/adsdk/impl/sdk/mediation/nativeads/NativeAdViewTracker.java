/*
 * Tracks whether a mediated native ad's view has been seen, and reports impressions through the
 * SDK's impression manager. The constructor starts monitoring right away and registers itself as
 * the listener. When the view becomes viewable, onViewable schedules an impression after a delay
 * taken from the tracker. trackImpression lets the host schedule an impression manually instead.
 * destroy undoes the monitoring and cancels anything pending for the ad.
 */
package adsdk.impl.sdk.mediation.nativeads;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.core.ViewabilityMonitor;
import Ilil.Iu4e28iL.I1I.sdk.core.ViewabilityTracker;
import adsdk.impl.sdk.mediation.MediatedAd;

public class NativeAdViewTracker
    implements ViewabilityMonitor.ViewabilityListener
{

    private final SdkContext sdk;
    private final ViewabilityMonitor viewabilityMonitor;
    private final ViewabilityTracker viewabilityTracker;
    private final MediatedAd.NativeAd nativeAd;
    private final NativeAdManager.ImpressionCallback impressionCallback;

    public NativeAdViewTracker(MediatedAd.NativeAd ad, NativeAdManager.ImpressionCallback callback, SdkContext sdkContext)
    {
        sdk = sdkContext;
        nativeAd = ad;
        impressionCallback = callback;
        viewabilityTracker = new ViewabilityTracker(ad.getAdView(), sdkContext);
        viewabilityMonitor = new ViewabilityMonitor(ad.getAdView(), sdkContext, this);
        // Monitoring starts inside the constructor, so there is no separate start call; destroy is
        // the matching stop.
        viewabilityMonitor.startTracking(nativeAd);
        sdkContext.getLogger().debug("MaxNativeAdView", (new StringBuilder()).append("Created new MaxNativeAdView (").append(this).append(")").toString());
    }

    private void scheduleViewabilityImpression(long delay)
    {
        sdk.getLogger().debug("MaxNativeAdView", "Scheduling viewability impression for ad...");
        sdk.getAdImpressionManager().scheduleViewabilityImpression(nativeAd, delay, impressionCallback);
    }

    @Override
    public void onViewable()
    {
        // The delay comes from the tracker built on the same ad view and is passed unchanged to
        // the impression manager.
        scheduleViewabilityImpression(viewabilityTracker.computeImpressionDelay(nativeAd));
    }

    public void destroy()
    {
        viewabilityMonitor.stopTracking();
        // The monitor is stopped first, and then any impression already scheduled for this ad is
        // cancelled as well.
        sdk.getAdImpressionManager().cancelImpression(nativeAd);
    }

    public void trackImpression()
    {
        // Only the first manual call schedules an impression
        if (nativeAd.getImpressionScheduled().compareAndSet(false, true))
        {
            sdk.getLogger().debug("MaxNativeAdView", "Scheduling impression for ad manually...");
            sdk.getAdImpressionManager().scheduleImpression(nativeAd, impressionCallback);
        }
    }
}
