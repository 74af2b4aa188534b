package app.thirdparty.measurement.sdk.library.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): a view's on-screen
 * bounds as the JSON the tree walker reports.
 */
public final class JsonHelper {
    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException ignored) {
        }
        return bounds;
    }
}
