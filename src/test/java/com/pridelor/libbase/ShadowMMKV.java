/*
 * Replaces MMKV's natively backed key-value store under Robolectric with one static HashMap, so
 * code that reads and writes through MMKV runs in JVM tests. Each encode or put method boxes its
 * value into that map, and each decode or get method reads it back through the shared generic get,
 * which falls back to the caller's default when the key is absent. The map is emptied by the
 * resetter, or by store() once RuntimeEnvironment's application object changes, so values do not
 * carry from one test into the next. defaultMMKV hands out one reflectively built MMKV object,
 * which the put methods also return as their editor.
 */
package com.pridelor.libbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MMKV's store is native code that the JVM can't load: this keeps its values in a map for the
 * test's process. Use with @Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv").
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * One namespace for every value type: the last write to a key replaces whatever was stored
     * there, whatever its type.
     */
    private static final Map<String, Object> values = new HashMap<>();
    /**
     * The single MMKV object that every defaultMMKV overload returns; it is null until first
     * requested and again after reset.
     */
    private static MMKV instance;

    /**
     * The application that the map's current contents belong to; store() compares it by identity
     * to detect that a new test has started.
     */
    private static Object owner;

    @Resetter
    public static void reset() {
        values.clear();
        instance = null;
    }

    /** Robolectric runs no resetter of a shadow it did not generate: each test's app starts a fresh store. */
    private static Map<String, Object> store() {
        // Robolectric creates a new Application for each test, so the first store access in a test
        // clears the previous test's values even when reset was not run.
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            values.clear();
        }
        return values;
    }

    @Implementation
    protected static String initialize(Context context) {
        // Returns "<filesDir>/mmkv" for the given context without loading any native code.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        if (instance == null) {
            // ReflectionHelpers.newInstance calls MMKV's constructor reflectively; instance calls
            // on the object then reach this shadow's implementations.
            instance = ReflectionHelpers.newInstance(MMKV.class);
        }
        return instance;
    }

    @Implementation
    protected static MMKV defaultMMKV(int mode, String cryptKey) {
        // The mode and crypt key are ignored, so every mode shares the one object and the one map.
        return defaultMMKV();
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T defaultValue) {
        Object value = store().get(key);
        // A stored null also yields the default: after encode("k", (String) null),
        // decodeString("k", "d") returns "d". The cast is unchecked, so reading a key with a
        // different type than it was written with fails at the caller's assignment or unboxing.
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected boolean encode(String key, boolean value) { store().put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, int value) { store().put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, long value) { store().put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, float value) { store().put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, String value) { store().put(key, value); return true; }
    @Implementation
    protected boolean encode(String key, Parcelable value) { store().put(key, value); return true; }
    /**
     * With no default given, a missing key reads as false.
     */
    @Implementation
    protected boolean decodeBool(String key) { return get(key, false); }
    @Implementation
    protected boolean decodeBool(String key, boolean defaultValue) { return get(key, defaultValue); }
    @Implementation
    protected int decodeInt(String key, int defaultValue) { return get(key, defaultValue); }
    @Implementation
    protected long decodeLong(String key, long defaultValue) { return get(key, defaultValue); }
    @Implementation
    protected String decodeString(String key) { return get(key, null); }
    @Implementation
    protected String decodeString(String key, String defaultValue) { return get(key, defaultValue); }
    @Implementation
    protected <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) { return get(key, null); }
    @Implementation
    protected boolean getBoolean(String key, boolean defaultValue) { return get(key, defaultValue); }
    /**
     * The value is written at once, with no commit or apply needed; the returned editor is the
     * shared defaultMMKV object, so chained puts reach this same shadow.
     */
    @Implementation
    protected SharedPreferences.Editor putBoolean(String key, boolean value) { store().put(key, value); return defaultMMKV(); }
    @Implementation
    protected int getInt(String key, int defaultValue) { return get(key, defaultValue); }
    @Implementation
    protected SharedPreferences.Editor putInt(String key, int value) { store().put(key, value); return defaultMMKV(); }
    @Implementation
    protected String getString(String key, String defaultValue) { return get(key, defaultValue); }
    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) { store().put(key, value); return defaultMMKV(); }
    @Implementation
    protected boolean encode(String key, Set<String> value) { store().put(key, value); return true; }
    @Implementation
    protected Set<String> decodeStringSet(String key, Set<String> defaultValue) { return get(key, defaultValue); }
    /**
     * After removal, any decode of the key returns the caller's default.
     */
    @Implementation
    protected void removeValueForKey(String key) { store().remove(key); }
}
