// Stand-in for a piece of the Google Play Billing library (not served by any registry):
// a product's details (id, type, price), read from its JSON.
package billing.library.client.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase2 {
    private final String json;
    private final JSONObject jsonObject;

    public Purchase2(String json) throws JSONException {
        this.json = json;
        this.jsonObject = new JSONObject(json);
    }

    public String getSku() {
        return jsonObject.optString("productId");
    }

    public String getType() {
        return jsonObject.optString("type");
    }

    /** The formatted price. */
    public String IL1Iii() {
        return jsonObject.optString("price");
    }

    /** The price's currency code. */
    public String I1I() {
        return jsonObject.optString("price_currency_code");
    }

    /** The price in micro-units. */
    public long ILil() {
        return jsonObject.optLong("price_amount_micros");
    }

    public String getOriginalJson() {
        return json;
    }
}
