/*
 * Persists one LogConfig as Gson JSON under a single key in private SharedPreferences: save
 * overwrites it, clear removes it and load rebuilds it.
 */
package com.pridelor.libbase.qlog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;

public class LogConfigStore {

    private static final String PREFS_NAME = "log_config_sp";
    private static final String KEY_CONFIG = "log_config_key_new";

    /**
     * apply writes to disk asynchronously, but the in-memory preferences change at once, so an
     * immediate load sees the new value.
     */
    public static void save(Context context, LogConfig config) {
        if (context == null || config == null) return;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = new Gson().toJson(config);
        sp.edit().putString(KEY_CONFIG, json).apply();
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(KEY_CONFIG).apply();
    }

    /**
     * Returns null for a null context, a missing entry, or JSON that Gson cannot parse into
     * LogConfig.
     */
    public static LogConfig load(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_CONFIG, null);
        if (json == null) return null;

        try {
            return new Gson().fromJson(json, LogConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
