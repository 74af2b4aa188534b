/*
 * Wraps an AppLovin incentivized interstitial, storing load, display and video listeners and
 * handing them to it when an ad is shown. The listeners are read only at show time, so their
 * setters must be called before show, and any still unset are passed as null.
 */
package adsdk.internal.impl.ads;

import adsdk.internal.api.Ad;
import adsdk.internal.api.AdDisplayListener;
import adsdk.internal.api.AdLoadListener;
import adsdk.internal.api.AdSdk;
import adsdk.internal.api.RewardListener;
import adsdk.internal.api.VideoListener;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;

public class RewardedAd {
  private adsdk.internal.api.AdLoadListener adLoadListener;
  private adsdk.internal.api.AdDisplayListener adDisplayListener;
  private adsdk.internal.api.VideoListener videoListener;
  private final AppLovinIncentivizedInterstitial incentivizedAd;

  public RewardedAd(AdSdk sdk) {
    incentivizedAd = new AppLovinIncentivizedInterstitial(sdk);
  }

  public void setVideoListener(VideoListener listener) {
    this.videoListener = listener;
  }

  public void setAdLoadListener(AdLoadListener listener) {
    this.adLoadListener = listener;
  }

  public void setAdDisplayListener(AdDisplayListener listener) {
    this.adDisplayListener = listener;
  }

  public void show(final Ad adCore, final Context context, final RewardListener sdk) {
    // Forwards the ad, context, reward listener and the three stored listeners in one call.
    incentivizedAd.lIi丨I(adCore, context, sdk, videoListener, adDisplayListener, adLoadListener);
  }

  @Override
  public String toString() {
    // Returns a fixed label that does not reflect the listeners or ad state.
    return "AppLovinRewardedInterstitialAd{}";
  }
}
