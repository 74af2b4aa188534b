package com.pridelor.libbase.statistics.oppo;

import android.content.Context;

import com.pridelor.libbase.utils.SystemPropertyReader;

/**
 * The OPPO platform version from the system properties; empty elsewhere.
 */
public class OppoPlatformInfo {
    public static String getPlatformVersion(Context context) {
        return SystemPropertyReader.getProperty("ro.build.version.oplusrom", "");
    }
}
