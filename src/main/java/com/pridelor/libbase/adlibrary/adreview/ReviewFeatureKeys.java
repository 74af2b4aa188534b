package com.pridelor.libbase.adlibrary.adreview;

/**
 * The keys of the ad-review rules.
 */
public class ReviewFeatureKeys {

    /** While charging, full-screen ads are not shown. */
    public static String chargeFcNotDisturb() {
        return "charge_fc_not_disturb";
    }
}
