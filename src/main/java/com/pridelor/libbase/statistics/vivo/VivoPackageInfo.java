/*
 * Returns the context's package name, the application id this app is installed under.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

/**
 * This app's package name.
 */
public class VivoPackageInfo {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
