/*
 * Single callback that receives an ad's AdSettings when it starts.
 */
package adsdk.ads.api;

public interface AdEventHandler
{
    void onAdStarted(final AdSettings ad);
}
