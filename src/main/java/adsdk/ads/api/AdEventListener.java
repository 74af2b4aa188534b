/*
 * Lifecycle callbacks keyed by an ad's AdSettings; load failures add an AdError, while zone
 * failures identify the zone only by id.
 */
package adsdk.ads.api;

public interface AdEventListener
{
    void onAdLoaded(final AdSettings ad);

    void onAdLoadFailed(final AdSettings adSettings, final AdError error);

    void onAdClicked(final AdSettings ad);

    void onAdShown(final AdSettings ad);

    void onAdHidden(final AdSettings ad);

    void onZoneAdFailed(final String zoneId, final AdError error);
}
