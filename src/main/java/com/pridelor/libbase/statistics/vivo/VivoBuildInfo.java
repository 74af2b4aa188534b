package com.pridelor.libbase.statistics.vivo;

import android.os.Build;

/**
 * The system build number, as the vivo store reports it.
 */
public class VivoBuildInfo {
    public static String getBuildNumber() {
        return Build.DISPLAY;
    }
}
