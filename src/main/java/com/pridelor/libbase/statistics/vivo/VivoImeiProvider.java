package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

import com.pridelor.libbase.statistics.oppo.ImeiReader;

/**
 * The IMEI where the system still hands it out, else empty.
 */
public class VivoImeiProvider {
    public static String getImei(Context context) {
        String imei = ImeiReader.getImei(context);
        return imei == null ? "" : imei;
    }
}
