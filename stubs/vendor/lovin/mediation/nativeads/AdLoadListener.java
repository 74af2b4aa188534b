package vendor.lovin.mediation.nativeads;

import adsdk.ads.api.AdError;
import adsdk.ads.api.AdSettings;

/**
 * Stand-in for the AppLovin MAX native-ad load callback (not served by any registry).
 */
public interface AdLoadListener {
    void onLoaded(AdView adView, AdSettings adSettings);

    void onClicked(AdSettings adSettings);

    void onError(String adUnitId, AdError error);
}
