/*
 * Static helpers for moving values into and out of Android Bundles. The put methods skip null
 * values instead of writing a key, and putAny sends an untyped value to the matching typed put by
 * checking its runtime class. The get methods return the caller's default for an empty key, a null
 * bundle or a missing key, and they convert stored values across types, for example by parsing
 * strings as numbers. toStringMap, toMap and toJson flatten a bundle, recursing into nested
 * bundles and into lists or Parcelable arrays of bundles.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkLogger;
import ads.vendor.utils.DelayedExecutor;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtils
{
    /**
     * Each IfNotNull helper leaves the bundle untouched on null, so an existing entry under the
     * key keeps its old value. For boxed types the check also prevents the NullPointerException
     * that unboxing null would throw.
     */
    public static void putBooleanIfNotNull(final String key, final Boolean value, final Bundle bundle) {
        if (value != null) {
            bundle.putBoolean(key, value);
        }
    }
    
    public static void putIntArrayIfNotNull(final String key, final int[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putIntArray(key, value);
        }
    }
    
    public static void putDoubleArrayIfNotNull(final String key, final double[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putDoubleArray(key, value);
        }
    }
    
    public static void putStringIfNotNull(final String key, final String value, final Bundle bundle) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }
    
    public static void putIntegerArrayListIfNotNull(final String key, final ArrayList<Integer> value, final Bundle bundle) {
        if (value != null) {
            bundle.putIntegerArrayList(key, value);
        }
    }
    
    public static void putCharSequenceIfNotNull(final String key, final CharSequence value, final Bundle bundle) {
        if (value != null) {
            bundle.putCharSequence(key, value);
        }
    }
    
    public static void putFloatIfNotNull(final String key, final Float value, final Bundle bundle) {
        if (value != null) {
            bundle.putFloat(key, value);
        }
    }
    
    public static void putLongArrayIfNotNull(final String key, final long[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putLongArray(key, value);
        }
    }
    
    public static void putShortIfNotNull(final String key, final Short value, final Bundle bundle) {
        if (value != null) {
            bundle.putShort(key, value);
        }
    }
    
    public static void putStringArrayIfNotNull(final String key, final String[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putStringArray(key, value);
        }
    }
    
    /**
     * Writes only when DelayedExecutor.isValidString accepts the value, rather than on a plain
     * null check like the other string helpers.
     */
    public static void putValidString(final String key, final String value, final Bundle bundle) {
        if (DelayedExecutor.isValidString(value)) {
            bundle.putString(key, value);
        }
    }
    
    public static void putCharSequenceArrayIfNotNull(final String key, final CharSequence[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putCharSequenceArray(key, value);
        }
    }
    
    public static void putShortArrayIfNotNull(final String key, final short[] array, final Bundle bundle) {
        if (array != null) {
            bundle.putShortArray(key, array);
        }
    }
    
    public static void putCharArrayIfNotNull(final String key, final char[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putCharArray(key, value);
        }
    }
    
    public static void putBooleanArrayIfNotNull(final String key, final boolean[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putBooleanArray(key, value);
        }
    }

    /**
     * Returns false for a null or empty key set, and otherwise stops at the first key the bundle
     * contains. The bundle must be non-null whenever keys is non-empty.
     */
    public static boolean containsAnyKey(final Set<String> keys, final Bundle bundle) {
        if (keys != null && !keys.isEmpty()) {
            for (final String key : keys) {
                if (bundle.containsKey(key)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * The order of the checks matters: String is tested before CharSequence and String[] before
     * CharSequence[], so plain strings keep their own Bundle type. For example, putAny("n", 5L, b)
     * matches the Long branch and calls putLong. Null values, unsupported types and empty lists
     * are logged as errors instead of thrown, and the bundle is left unchanged.
     */
    public static void putAny(final String key, final Object value, final Bundle bundle) {
        String message = null;
        if (value != null) {
            if (value instanceof String) {
                putStringIfNotNull(key, (String)value, bundle);
                return;
            }
            if (value instanceof Boolean) {
                putBooleanIfNotNull(key, (Boolean)value, bundle);
                return;
            }
            if (value instanceof Integer) {
                putIntIfNotNull(key, (Integer)value, bundle);
                return;
            }
            if (value instanceof Long) {
                putLongIfNotNull(key, (Long)value, bundle);
                return;
            }
            if (value instanceof Double) {
                putDoubleIfNotNull(key, (Double)value, bundle);
                return;
            }
            if (value instanceof Byte) {
                putByteIfNotNull(key, (Byte)value, bundle);
                return;
            }
            if (value instanceof Character) {
                putCharIfNotNull(key, (Character)value, bundle);
                return;
            }
            if (value instanceof Float) {
                putFloatIfNotNull(key, (Float)value, bundle);
                return;
            }
            if (value instanceof Short) {
                putShortIfNotNull(key, (Short)value, bundle);
                return;
            }
            // Reached only by CharSequence values that are not Strings, because String matched
            // earlier.
            if (value instanceof CharSequence) {
                putCharSequenceIfNotNull(key, (CharSequence)value, bundle);
                return;
            }
            if (value instanceof String[]) {
                putStringArrayIfNotNull(key, (String[])value, bundle);
                return;
            }
            if (value instanceof boolean[]) {
                putBooleanArrayIfNotNull(key, (boolean[])value, bundle);
                return;
            }
            if (value instanceof int[]) {
                putIntArrayIfNotNull(key, (int[])value, bundle);
                return;
            }
            if (value instanceof long[]) {
                putLongArrayIfNotNull(key, (long[])value, bundle);
                return;
            }
            if (value instanceof double[]) {
                putDoubleArrayIfNotNull(key, (double[])value, bundle);
                return;
            }
            if (value instanceof byte[]) {
                putByteArrayIfNotNull(key, (byte[])value, bundle);
                return;
            }
            if (value instanceof char[]) {
                putCharArrayIfNotNull(key, (char[])value, bundle);
                return;
            }
            if (value instanceof float[]) {
                putFloatArrayIfNotNull(key, (float[])value, bundle);
                return;
            }
            if (value instanceof short[]) {
                putShortArrayIfNotNull(key, (short[])value, bundle);
                return;
            }
            // Only arrays that are not String[] reach this branch, because String[] matched
            // earlier.
            if (value instanceof CharSequence[]) {
                putCharSequenceArrayIfNotNull(key, (CharSequence[])value, bundle);
                return;
            }
            // Only ArrayList is accepted, because the Bundle list setters take ArrayList. Other
            // List implementations fall through to the error log.
            if (value instanceof ArrayList) {
                final ArrayList<Object> list = (ArrayList<Object>)value;
                if (list.size() > 0) {
                    // The element type is taken from the first element; other non-empty lists are skipped silently
                    if (list.get(0) instanceof String) {
                        putStringArrayListIfNotNull(key, (ArrayList<String>)value, bundle);
                        return;
                    }
                    if (list.get(0) instanceof Integer) {
                        putIntegerArrayListIfNotNull(key, (ArrayList<Integer>)value, bundle);
                        return;
                    }
                    if (list.get(0) instanceof CharSequence) {
                        putCharSequenceArrayListIfNotNull(key, (ArrayList<CharSequence>)value, bundle);
                    }
                    return;
                }
            }
            message = "Skipped insertion of " + value + " into Bundle";
        }
        else {
            message = "Skipped insertion into Bundle because value is null.";
        }
        // Both skip paths log under the same tag and return without touching the bundle.
        SdkLogger.logErrorMessage("AppLovinSdk", message);
    }
    
    public static void putIntIfNotNull(final String key, final Integer value, final Bundle bundle) {
        if (value != null) {
            bundle.putInt(key, value);
        }
    }
    
    public static void putByteIfNotNull(final String key, final Byte value, final Bundle bundle) {
        if (value != null) {
            bundle.putByte(key, value);
        }
    }
    
    public static void putByteArrayIfNotNull(final String key, final byte[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putByteArray(key, value);
        }
    }
    
    public static void putCharIfNotNull(final String key, final Character value, final Bundle bundle) {
        if (value != null) {
            bundle.putChar(key, value.charValue());
        }
    }
    
    public static void putLongIfNotNull(final String key, final Long value, final Bundle bundle) {
        if (value != null) {
            bundle.putLong(key, value);
        }
    }
    
    public static void putFloatArrayIfNotNull(final String key, final float[] value, final Bundle bundle) {
        if (value != null) {
            bundle.putFloatArray(key, value);
        }
    }
    
    public static void putDoubleIfNotNull(final String key, final Double value, final Bundle bundle) {
        if (value != null) {
            bundle.putDouble(key, value);
        }
    }
    
    public static void putCharSequenceArrayListIfNotNull(final String key, final ArrayList<CharSequence> value, final Bundle bundle) {
        if (value != null) {
            bundle.putCharSequenceArrayList(key, value);
        }
    }
    
    public static void putStringArrayListIfNotNull(final String key, final ArrayList<String> value, final Bundle bundle) {
        if (value != null) {
            bundle.putStringArrayList(key, value);
        }
    }
    
    /**
     * A missing or unreadable value reads as false.
     */
    public static boolean getBoolean(final String key, final Bundle bundle) {
        return getBoolean(key, false, bundle);
    }
    
    /**
     * Returns b for an empty key, a null bundle or a missing key. A Boolean is used as it is. Any
     * Number counts as true when its int value is non-zero, so a Double 0.5 truncates to 0 and
     * reads as false. A String is matched case-insensitively against "true"/"1" and "false"/"0".
     * Any other string, such as "yes", or any other type returns the default b.
     */
    public static boolean getBoolean(final String s, final boolean b, final Bundle bundle) {
        boolean b2;
        if (!TextUtils.isEmpty(s) && bundle != null && bundle.containsKey(s)) {
            final Object value = bundle.get(s);
            if (value instanceof Boolean) {
                b2 = (boolean)value;
            }
            else if (value instanceof Number) {
                b2 = (((Number)value).intValue() != 0);
            }
            else {
                if (!(value instanceof String)) {
                    return b;
                }
                final String s2 = (String)value;
                if (s2.equalsIgnoreCase("true") || s2.equalsIgnoreCase("1")) {
                    b2 = true;
                }
                else {
                    if (!s2.equalsIgnoreCase("false") && !s2.equalsIgnoreCase("0")) {
                        return b;
                    }
                    b2 = false;
                }
            }
        }
        else {
            b2 = b;
        }
        return b2;
    }
    
    /**
     * A missing or unreadable value reads as 0.
     */
    public static int getInt(final String s, final Bundle bundle) {
        return getInt(s, 0, bundle);
    }
    
    /**
     * Number values are narrowed with intValue, so a Long 4294967297 comes back as 1 (its low 32
     * bits) and a Double 3.9 as 3. A String is parsed in base 10, and an unparsable one such as
     * "12a" returns the default n. Other types, such as a Boolean, also return n.
     */
    public static int getInt(final String s, final int n, final Bundle bundle) {
        if (!TextUtils.isEmpty(s) && bundle != null && bundle.containsKey(s)) {
            final Object value = bundle.get(s);
            if (value instanceof Number) {
                return ((Number)value).intValue();
            }
            if (value instanceof String) {
                try {
                    return Integer.parseInt((String)value);
                }
                catch (NumberFormatException ex) {
                    return n;
                }
            }
        }
        return n;
    }
    
    /**
     * Uses the same conversion as getInt but in long. A Double 2.9 becomes 2, and a string with a
     * decimal point fails to parse and returns n.
     */
    public static long getLong(final String s, final long n, final Bundle bundle) {
        if (!TextUtils.isEmpty(s) && bundle != null && bundle.containsKey(s)) {
            final Object value = bundle.get(s);
            if (value instanceof Number) {
                return ((Number)value).longValue();
            }
            if (value instanceof String) {
                try {
                    return Long.parseLong((String)value);
                }
                catch (NumberFormatException ex) {
                    return n;
                }
            }
        }
        return n;
    }
    
    public static long getLong(final String s, final Bundle bundle) {
        return getLong(s, 0L, bundle);
    }
    
    /**
     * Any non-String value is rendered with String.valueOf, so an int 7 returns "7". A key that is
     * present but mapped to null returns the four-character string "null" instead of the default
     * s2, because containsKey is still true.
     */
    public static String getString(final String s, final String s2, final Bundle bundle) {
        String s3;
        if (!TextUtils.isEmpty(s) && bundle != null && bundle.containsKey(s)) {
            final Object value = bundle.get(s);
            if (value instanceof String) {
                s3 = (String)value;
            }
            else {
                s3 = String.valueOf(value);
            }
        }
        else {
            s3 = s2;
        }
        return s3;
    }
    
    public static String getString(final String s, final Bundle bundle) {
        return getString(s, null, bundle);
    }
    
    public static Bundle getBundle(final String s, final Bundle bundle) {
        return getBundleOrDefault(s, null, bundle);
    }
    
    /**
     * Unlike the other getters, this skips the containsKey check. getBundle returns null both for
     * a missing key and for a value that is not a Bundle, and either case yields defaultValue.
     */
    public static Bundle getBundleOrDefault(final String key, final Bundle defaultValue, final Bundle bundle) {
        Bundle bundle2;
        if (!TextUtils.isEmpty(key) && bundle != null) {
            final Bundle bundle3 = bundle.getBundle(key);
            if (bundle3 != null) {
                bundle2 = bundle3;
            }
            else {
                bundle2 = defaultValue;
            }
        }
        else {
            bundle2 = defaultValue;
        }
        return bundle2;
    }
    
    /**
     * Values become strings through String.valueOf, so nested bundles and arrays appear in their
     * toString form and null values as "null". A null bundle gives an empty map, never null.
     */
    public static Map<String, String> toStringMap(final Bundle bundle) {
        if (bundle == null) {
            return new HashMap<String, String>(0);
        }
        final Map<String, String> hashMap = new HashMap<String, String>(bundle.size());
        for (final String s : bundle.keySet()) {
            hashMap.put(s, String.valueOf(bundle.get(s)));
        }
        return hashMap;
    }

    /**
     * Unlike toStringMap, this drops null values. Nested bundles become maps recursively. Any
     * Collection or Parcelable array becomes an ArrayList in which Bundle elements are converted
     * and other elements are kept as they are. All other values, including primitive arrays, are
     * stored unchanged.
     */
    public static Map<String, Object> toMap(final Bundle bundle) {
        if (bundle == null) {
            return new HashMap<String, Object>();
        }
        final Map<String, Object> hashMap = new HashMap<String, Object>(bundle.size());
        for (final String s : bundle.keySet()) {
            final Object value = bundle.get(s);
            if (value != null) {
                Object o;
                if (value instanceof Bundle) {
                    o = toMap((Bundle)value);
                }
                else if (value instanceof Collection || value instanceof Parcelable[]) {
                    // Parcelable arrays are wrapped with Arrays.asList so that one loop handles
                    // both shapes.
                    final Collection<?> collection = (value instanceof Collection) ? ((Collection<?>)value) : Arrays.asList((Parcelable[])value);
                    final ArrayList<Object> list = new ArrayList<Object>();
                    for (final Object next : collection) {
                        Object map;
                        if (next instanceof Bundle) {
                            map = toMap((Bundle)next);
                        }
                        else {
                            map = next;
                        }
                        list.add(map);
                    }
                    o = list;
                }
                else {
                    o = value;
                }
                hashMap.put(s, o);
            }
        }
        return hashMap;
    }
    
    /**
     * Follows toMap but builds JSONObject and JSONArray in place of map and list, and again drops
     * null values. A JSONException, such as the one put throws for a Double NaN, ends the loop and
     * returns the keys converted so far. The result may be partial but is never null.
     */
    public static JSONObject toJson(final Bundle bundle) {
        if (bundle == null) {
            return new JSONObject();
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            for (final String s : bundle.keySet()) {
                final Object value = bundle.get(s);
                if (value == null) {
                    continue;
                }
                Object o;
                if (value instanceof Bundle) {
                    o = toJson((Bundle)value);
                }
                else if (value instanceof Collection || value instanceof Parcelable[]) {
                    final Collection<?> collection = (value instanceof Collection) ? ((Collection<?>)value) : Arrays.asList((Parcelable[])value);
                    final JSONArray jsonArray = new JSONArray();
                    for (final Object next : collection) {
                        Object json;
                        if (next instanceof Bundle) {
                            json = toJson((Bundle)next);
                        }
                        else {
                            json = next;
                        }
                        jsonArray.put(json);
                    }
                    o = jsonArray;
                }
                else {
                    // Primitive arrays and all other values go to JSONObject.put unchanged, and
                    // the JSON library decides how they are written.
                    o = value;
                }
                jsonObject.put(s, o);
            }
        }
        catch (JSONException ex) {
            SdkLogger.logErrorWithCause("AppLovinSdk", "Failed to convert Bundle to JSONObject", ex);
            return jsonObject;
        }
        return jsonObject;
    }
}
