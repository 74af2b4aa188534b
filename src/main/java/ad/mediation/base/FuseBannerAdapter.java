/*
 * Banner adapter on BannerBase that keeps the adType argument as its placement id and waits 20
 * seconds between retries.
 */
package ad.mediation.base;

import android.content.Context;

public class FuseBannerAdapter extends BannerBase {
    private String placementId;

    public FuseBannerAdapter(Context context, String adType, String adModule) {
        super(context, adType, adModule);
        placementId = adType;
        retryDelay = 20000L;
    }

    @Override
    public String getAdType() {
        return "ab_banner_h";
    }
}
