/*
 * Adds request, completion and reward callbacks to AdEventListener; rewards arrive as a Reward.
 */
package adsdk.ads.api;

public interface AdEventSink extends AdEventListener
{
    void onAdRequested(final AdSettings ad);
    void onAdCompleted(final AdSettings ad);
    void onRewardGranted(final AdSettings ad, final Reward reward);
}
