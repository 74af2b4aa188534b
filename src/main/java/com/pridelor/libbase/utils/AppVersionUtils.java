/*
 * Reads this app's PackageInfo on every call and turns a failed lookup into defaults: an empty
 * string for names and 0 for the version code.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package name, version name and code, and the label of an installed app.
 */
public class AppVersionUtils {

    /**
     * Returns null when the package manager cannot find the package. Callers below treat that as
     * missing data.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        // versionName can be null even when the info exists, so both cases give the empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        // Reads the int versionCode field, which holds only the lower 32 bits of the long version
        // code.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /**
     * Looks up any installed package by name. An unknown or invisible package gives the empty
     * string.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            // String.valueOf turns the label, a CharSequence, into a String.
            return String.valueOf(pm.getApplicationLabel(ai));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
