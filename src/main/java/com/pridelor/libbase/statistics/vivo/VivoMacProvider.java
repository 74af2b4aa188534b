package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

/**
 * Apps get no real MAC address from Android 6 on, so none is sent.
 */
public class VivoMacProvider {
    public static String getMac(Context context) {
        return "";
    }
}
