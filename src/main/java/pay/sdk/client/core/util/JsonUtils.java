/*
 * Null-aware helpers for org.json objects: puts that remove a key when the value is null, string
 * escaping, and a shallow merge of two objects.
 */
package pay.sdk.client.core.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * A null json or key leaves everything unchanged. A null value removes key instead of storing
     * JSON null.
     */
    public static void putBoolean(JSONObject json, String key, Boolean value) throws JSONException {
        if (json == null || key == null) {
            return;
        }
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    public static void putString(JSONObject json, String key, String value) throws JSONException {
        if (json == null || key == null) {
            return;
        }
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    /**
     * quote adds surrounding double quotes and escapes the text, and single quotes are then
     * backslashed too, so it's becomes "it\'s". An error gives an empty string.
     */
    public static String escapeJsonString(String value) {
        try {
            return JSONObject.quote(value).replace("'", "\\'");
        } catch (Throwable e) {
            SdkLog.logEvent("mspl", "escapeJsonStringError");
            SdkLog.logError(e);
            return "";
        }
    }

    /**
     * Copies first and then second into a new object, so second wins on shared keys. Null inputs
     * are skipped, and a JSONException returns what has been merged so far.
     */
    public static JSONObject mergeJson(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{first, second}) {
                if (source != null) {
                    Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, source.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            SdkLog.logError(e);
        }
        return merged;
    }
}
