package billing.library.client.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase history record backed by its JSON string and signature.
 */
public class PurchaseHistoryRecord {
    private final JSONObject jsonObject;
    private final String json;
    private final String signature;

    /**
     * Creates the record from its JSON and signature.
     */
    public PurchaseHistoryRecord(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        // Invalid JSON makes the constructor throw JSONException, so no instance exists with
        // unparseable JSON.
        this.jsonObject = new JSONObject(json);
    }

    /**
     * Builds a new list on each call. "productIds" wins over "productId" even when its value is
     * not an array; that case, or neither key, gives an empty list.
     */
    private final ArrayList parseProductIds() {
        ArrayList productIds = new ArrayList();
        if (jsonObject.has("productIds")) {
            JSONArray ids = jsonObject.optJSONArray("productIds");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    productIds.add(ids.optString(i));
                }
            }
        } else if (jsonObject.has("productId")) {
            productIds.add(jsonObject.optString("productId"));
        }
        return productIds;
    }

    /**
     * Returns the "token" value, falling back to "purchaseToken".
     */
    public String getPurchaseToken() {
        // If neither key exists, this returns an empty string rather than null.
        return jsonObject.optString("token", jsonObject.optString("purchaseToken"));
    }

    /**
     * Returns the original JSON string.
     */
    public String getOriginalJson() {
        return json;
    }

    /**
     * Returns the ids listed under "productIds", or the single "productId" if that is present instead.
     */
    public List<String> getProductIds() {
        return parseProductIds();
    }

    /**
     * Returns the signature of the record.
     */
    public String getSignature() {
        return signature;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseHistoryRecord)) {
            return false;
        }
        PurchaseHistoryRecord otherObject = (PurchaseHistoryRecord) other;
        // Records are equal only when both JSON and signature match; TextUtils.equals treats two
        // nulls as equal.
        return TextUtils.equals(this.json, otherObject.getOriginalJson())
                && TextUtils.equals(this.signature, otherObject.getSignature());
    }

    @Override
    public int hashCode() {
        // Uses only the JSON, which stays consistent with equals because equal records share it.
        return json.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + json;
    }
}
