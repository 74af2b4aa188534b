/*
 * Adds callbacks for an ad ending and expanding to AdEventListener.
 */
package adsdk.ads.api;

public interface AdEventObserver extends AdEventListener
{
    void onAdEnded(final AdSettings ad);
    void onAdExpanded(final AdSettings ad);
}
