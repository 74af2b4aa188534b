/*
 * Every read goes through hasKey, so a null object or an absent key gives the caller's default
 * before org.json is asked; getBoolean alone also turns numbers and strings into a Boolean.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the AppLovin SDK's utilities that the tree lacks (not served at the version the code
 * needs): JSON reads that give the caller's default for a missing or mistyped key, and writes
 * that swallow JSONException.
 */
public final class JsonUtils {
    public static boolean hasKey(JSONObject json, String key) {
        return json != null && json.has(key);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return hasKey(json, key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return hasKey(json, key) ? json.optInt(key, defaultValue) : defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return hasKey(json, key) ? json.optLong(key, defaultValue) : defaultValue;
    }

    public static float getFloat(JSONObject json, String key, float defaultValue) {
        return hasKey(json, key) ? (float) json.optDouble(key, defaultValue) : defaultValue;
    }

    public static Boolean getBoolean(JSONObject json, String key, Boolean defaultValue) {
        if (!hasKey(json, key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // A number is true when its integer part is non-zero, so 0.5 truncates to 0 and gives
            // false; a string gives true only for "true" in any case, and false otherwise.
            return ((Number) value).intValue() != 0;
        }
        return value instanceof String ? Boolean.valueOf((String) value) : defaultValue;
    }

    public static JSONObject getJsonObject(JSONObject json, String key, JSONObject defaultValue) {
        JSONObject value = hasKey(json, key) ? json.optJSONObject(key) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONArray getJsonArray(JSONObject json, String key, JSONArray defaultValue) {
        JSONArray value = hasKey(json, key) ? json.optJSONArray(key) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index, JSONObject defaultValue) {
        JSONObject value = array != null ? array.optJSONObject(index) : null;
        return value != null ? value : defaultValue;
    }

    public static List getList(JSONObject json, String key, List defaultValue) {
        JSONArray array = getJsonArray(json, key, null);
        if (array == null) {
            return defaultValue;
        }
        List<Object> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    public static List<Integer> getIntegerList(JSONObject json, String key, List<Integer> defaultValue) {
        JSONArray array = getJsonArray(json, key, null);
        if (array == null) {
            return defaultValue;
        }
        List<Integer> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    public static boolean jsonArrayContains(JSONArray array, Object value) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (value != null && value.equals(array.opt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putJsonObject(JSONObject json, String key, JSONObject value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
