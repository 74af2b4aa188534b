/*
 * Callbacks for display, hide, click and display failure, each pairing the ad with its
 * AppLovinAdView; failures also carry an AdViewError.
 */
package adsdk.ads.adview;

import adsdk.ads.core.AdCore;

import com.applovin.adview.AppLovinAdView;

public interface AdViewListener {
    void onAdDisplayed(AdCore ad, AppLovinAdView view);
    void onAdHidden(AdCore ad, AppLovinAdView view);
    void onAdClicked(AdCore ad, AppLovinAdView view);
    void onAdFailedToDisplay(AdCore ad, AppLovinAdView view, AdViewError error);
}
