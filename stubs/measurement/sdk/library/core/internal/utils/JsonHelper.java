package measurement.sdk.library.core.internal.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): puts a value into
 * a JSON object without a checked exception, and keeps the screen density given at start.
 */
public final class JsonHelper {
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
