/*
 * Reports whether the app is running for the first time. It reads a boolean flag from a private
 * preferences file, which defaults to true, and sets it to false on that first read, so only the
 * first call with this app data returns true.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首次启动检查器
 */
public class FirstStartChecker {
    private static final String PREFS_NAME = "countly_prefs";
    private static final String FIRST_START_KEY = "is_first_start";
    
    /**
     * 检查是否是首次启动
     * @param context 应用上下文
     * @return true-首次启动，false-非首次启动
     */
    public static boolean isFirstStart(Context context) {
        // Without a context, nothing is read or written and the answer is false.
        if (context == null) {
            return false;
        }
        
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isFirstStart = prefs.getBoolean(FIRST_START_KEY, true);
        
        // 如果是首次启动，标记为已启动
        if (isFirstStart) {
            // apply writes asynchronously, but the in-memory preferences already hold false, so a
            // second call in the same process returns false.
            prefs.edit().putBoolean(FIRST_START_KEY, false).apply();
        }
        
        return isFirstStart;
    }
    
}
