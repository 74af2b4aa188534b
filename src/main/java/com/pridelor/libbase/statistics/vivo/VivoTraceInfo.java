package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

/**
 * The package that installed this app (the store the install is traced to).
 */
public class VivoTraceInfo {
    public static String getTracePkg(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
