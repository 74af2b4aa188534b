// Stand-in for a piece of the Google Play Billing library (not served by any registry):
// a purchase, read from its JSON.
package billing.library.client.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject jsonObject;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.jsonObject = new JSONObject(json);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = jsonObject.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (jsonObject.has("productId")) {
            products.add(jsonObject.optString("productId"));
        }
        return products;
    }

    public int getPurchaseState() {
        // Gives the raw JSON value, or 1 when the key is absent. The library instead maps 4 to
        // PENDING and every other value to PURCHASED.
        return jsonObject.optInt("purchaseState", 1);
    }

    public boolean isAcknowledged() {
        return jsonObject.optBoolean("acknowledged", false);
    }

    public boolean isAutoRenewing() {
        return jsonObject.optBoolean("autoRenewing", false);
    }

    public String getPurchaseToken() {
        return jsonObject.optString("token", jsonObject.optString("purchaseToken"));
    }

    public String getOrderId() {
        return jsonObject.optString("orderId");
    }

    public long getPurchaseTime() {
        return jsonObject.optLong("purchaseTime");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }
}
