/*
 * Static helpers for building synchronized lists, converting maps to Bundles and JSON, and joining
 * or splitting comma-separated strings. The methods are independent of each other. The few that
 * delegate only supply defaults: joinLimited uses a comma as glue, splitByComma uses a
 * comma-plus-whitespace pattern, and newUnboundedSynchronizedList passes a negative capacity.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkLogger;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionUtils
{
    /**
     * A negative n means no initial capacity hint. The list comes from
     * Collections.synchronizedList, so callers must still lock on it while iterating.
     */
    public static <T> List<T> newSynchronizedList(final int n) {
        List<T> list;
        if (n >= 0) {
            list = Collections.synchronizedList(new ArrayList<T>(n));
        }
        else {
            list = Collections.synchronizedList(new ArrayList<T>());
        }
        return list;
    }
    
    /**
     * Nested maps recurse into nested bundles. Only Boolean, String, Integer, Long, Double and
     * Parcelable values are stored. Anything else, including null and Float, is dropped without a
     * log.
     */
    public static Bundle mapToBundle(final Map<String, ?> map) {
        if (map == null || map.size() == 0) {
            return new Bundle();
        }
        final Bundle bundle = new Bundle();
        for (final String s : map.keySet()) {
            final Object value = map.get(s);
            if (value instanceof Map) {
                bundle.putBundle(s, mapToBundle((Map<String, ?>)value));
            }
            else if (value instanceof Boolean) {
                bundle.putBoolean(s, (boolean)value);
            }
            else if (value instanceof String) {
                bundle.putString(s, (String)value);
            }
            else if (value instanceof Integer) {
                bundle.putInt(s, (int)value);
            }
            else if (value instanceof Long) {
                bundle.putLong(s, (long)value);
            }
            else if (value instanceof Double) {
                bundle.putDouble(s, (double)value);
            }
            else if (value instanceof Parcelable) {
                bundle.putParcelable(s, (Parcelable)value);
            }
        }
        return bundle;
    }
    
    /**
     * Unlike Collections.singletonMap, this returns a mutable HashMap.
     */
    public static <K, V> Map<K, V> singletonMap(final K k, final V v) {
        final Map<K, V> hashMap = new HashMap<K, V>(1);
        hashMap.put(k, v);
        return hashMap;
    }
    
    /**
     * Appends at most n items, each followed by the glue, and then trims the final glue. For
     * example, [a, b, c] with glue ", " and n 2 builds "a, b, " and returns "a, b". When n is 0 or
     * less, the builder stays empty and the result is the empty string. A null or empty collection
     * also returns the empty string, but a null glue throws before anything else is checked.
     */
    public static String join(final Collection<String> collection, String s, final int n) {
        if (s == null) {
            throw new IllegalArgumentException("No glue specified");
        }
        if (collection == null || collection.size() < 1) {
            s = "";
        }
        else {
            final StringBuilder sb = new StringBuilder();
            int n2 = 0;
            final Iterator<String> iterator = collection.iterator();
            while (iterator.hasNext() && n2 < n) {
                ++n2;
                sb.append(iterator.next());
                sb.append(s);
            }
            // Drop the trailing glue
            if (sb.length() >= s.length()) {
                sb.setLength(sb.length() - s.length());
            }
            s = sb.toString();
        }
        return s;
    }
    
    public static String joinLimited(final Collection<String> collection, final int n) {
        return join(collection, ",", n);
    }
    
    /**
     * Values go to put unchanged, so a null value leaves its key out. A non-finite double such as
     * NaN makes put throw a JSONException, which the caller must handle.
     */
    public static JSONObject mapToJson(final Map<String, ?> map) throws JSONException {
        if (map == null) {
            return new JSONObject();
        }
        final JSONObject jsonObject = new JSONObject();
        for (final Map.Entry<String, ?> entry : map.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();
            jsonObject.put(key, value);
        }
        return jsonObject;
    }
    
    /**
     * Logs the map and returns the fallback s instead of throwing when the conversion fails.
     */
    public static String mapToJsonString(final Map<String, Object> map, final String s) {
        try {
            return mapToJson(map).toString();
        }
        catch (JSONException ex) {
            SdkLogger.logErrorWithCause("CollectionUtils", "Failed to convert map '" + map + "' to JSON string." , ex);
            return s;
        }
    }

    /**
     * An empty or null string gives an immutable empty list. Otherwise the result is a fixed-size
     * list backed by the split array. String.split drops trailing empty strings, so "a,b," split
     * on "," gives [a, b].
     */
    public static List<String> split(final String value, final String regex) {
        if (TextUtils.isEmpty(value)) {
            return Collections.emptyList();
        }
        return Arrays.asList(value.split(regex));
    }

    /**
     * The pattern also consumes the whitespace after each comma, so "a, b,c" gives [a, b, c].
     * Spaces before the first item or before a comma remain.
     */
    public static List<String> splitByComma(final String value) {
        return split(value, ",\\s*");
    }

    public static <T> List<T> newUnboundedSynchronizedList() {
        return newSynchronizedList(-1);
    }

    /**
     * Null input returns null rather than an empty list. Each element is trimmed and blank results
     * are dropped. The list must not contain null elements, since trim is called on each one.
     */
    public static List<String> trimmedNonEmpty(final List<String> list) {
        if (list == null) {
            return null;
        }
        final ArrayList<String> list2 = new ArrayList<String>();
        for (final String s : list) {
            final String trim = s.trim();
            if (!TextUtils.isEmpty(trim)) {
                list2.add(trim);
            }
        }
        return list2;
    }

    /**
     * A null list gives an empty JSON array rather than null.
     */
    public static JSONArray toJsonArray(final List<String> list) {
        if (list == null) {
            return new JSONArray();
        }
        final JSONArray jsonArray = new JSONArray();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            jsonArray.put(iterator.next());
        }
        return jsonArray;
    }
}
