/*
 * Wraps named SharedPreferences files and exposes typed getters and setters, caching one wrapper
 * per file name. getInstance maps blank names to a fixed fallback name and builds a wrapper on
 * first request. The constructor calls AppGlobals.getContext, so AppGlobals.init must run before
 * any wrapper is built.
 */
package app.util;

import app.core.AppGlobals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class SharedPrefsStore {


    /**
     * Cache keyed by preferences file name, so repeated calls with the same name return the same
     * wrapper object.
     */
    private static Map<String, SharedPrefsStore> instances = new HashMap<String, SharedPrefsStore>();

    private SharedPreferences prefs;

    private SharedPrefsStore(final String name) {
        prefs = AppGlobals.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefsStore getInstance(String name) {
        // Null, empty or all-whitespace names, such as "  ", all share the "spUtils" file.
        if (isBlank(name)) {
            name = "spUtils";
        }
        SharedPrefsStore spUtils = instances.get(name);
        if (spUtils == null) {
            spUtils = new SharedPrefsStore(name);
            instances.put(name, spUtils);
        }
        return spUtils;
    }

    public static SharedPrefsStore getDefault() {
        return getInstance("");
    }

    /**
     * Returns true for null, or when every character is whitespace; an empty string has no
     * characters and returns true.
     */
    private static boolean isBlank(String s) {
        if (s == null) return true;
        int l = s.length();
        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(final String key) {
        return getStringWithDefault(key, "");
    }

    public long getLong(final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(final String key, final long value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, without
        // reporting failure.
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(final String key, final String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringWithDefault(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(final String key, final boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
