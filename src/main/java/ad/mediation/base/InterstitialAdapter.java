/*
 * Interstitial adapter that keeps its unit id, reports the type "ab_interstitial_h" and sets
 * retryDelay to 20000.
 */
package ad.mediation.base;

import android.content.Context;

public class InterstitialAdapter extends AdAdapterBase {

    private String adUnitId;

    public InterstitialAdapter(Context context, String adUnitId, String network) {
        super(context, adUnitId, network);
        this.adUnitId = adUnitId;
        // Replaces the retryDelay inherited from AdAdapterBase.
        retryDelay = 20 * 1000;
    }

    @Override
    public String getAdType() {
        return "ab_interstitial_h";
    }
}
