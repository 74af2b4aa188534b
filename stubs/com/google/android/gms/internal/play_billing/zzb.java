// Stand-in for a piece of Google Play Billing's internals (not served by any registry):
// the name of a billing response code, for BillingResult.toString.
package com.google.android.gms.internal.play_billing;

public final class zzb {
    private static final String[] NAMES = {"SERVICE_TIMEOUT", "FEATURE_NOT_SUPPORTED", "SERVICE_DISCONNECTED", "OK",
            "USER_CANCELED", "SERVICE_UNAVAILABLE", "BILLING_UNAVAILABLE", "ITEM_UNAVAILABLE", "DEVELOPER_ERROR",
            "ERROR", "ITEM_ALREADY_OWNED", "ITEM_NOT_OWNED"};

    public static String zzl(int responseCode) {
        int i = responseCode + 3;
        return i >= 0 && i < NAMES.length ? NAMES[i] : "RESPONSE_CODE_UNSPECIFIED";
    }
}
