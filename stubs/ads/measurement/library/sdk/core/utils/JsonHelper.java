package ads.measurement.library.sdk.core.utils;

import ads.measurement.sdk.core.library.adsession.Verification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): writes a
 * verification script resource under its id.
 */
public final class JsonHelper {
    public static void addVerification(JSONObject data, String id, Verification verification) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("vendorKey", verification.getVendorKey());
            entry.put("resourceUrl", verification.getResourceUrl().toExternalForm());
            entry.put("verificationParameters", verification.getVerificationParameters());
            data.put(id, entry);
        } catch (JSONException ignored) {
        }
    }
}
