/*
 * Reuses AdmNativeAdapter behaviour unchanged, overriding only the ad type string it reports.
 */
package ad.mediation.base;

import android.content.Context;

public class FuseAdmAdapter extends AdmNativeAdapter {

    public FuseAdmAdapter(Context context, String adType, String adModule) {
        super(context, adType, adModule);
    }

    @Override
    public String getAdType() {
        return "adm_h";
    }
}
