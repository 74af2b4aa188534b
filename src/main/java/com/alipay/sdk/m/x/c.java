/*
 * Supplies device details: a lazily created shared instance builds an identifier from two fixed
 * zero-filled strings, and static helpers report the active network type and the locale, falling
 * back to defaults when anything fails.
 */
package com.alipay.sdk.m.x;

import pay.sdk.client.core.util.NetworkType;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.z.b;

public class c {
    /**
     * Shared instance, created by the first I1I call and reused afterwards; the Context passed on
     * later calls is ignored.
     */
    public static c ILil = null;
    public static final String IL1Iii = "00:00:00:00:00:00";
    public c(Context context) {
    }

    public static c I1I(Context context) {
        if (ILil == null) {
            ILil = new c(context);
        }
        return ILil;
    }
    public static String ILil(Context context) {
        // The identifier is two 15-character parts joined by "|", 31 characters in all, so taking
        // 8 never overflows; with the current parts it yields "00000000".
        return I1I(context).IL1Iii().substring(0, 8);
    }

    public String IL1Iii() {
        String deviceId = I丨L() + "|";
        String imei = Ilil();
        // An empty or null second part is replaced by 15 zeros, so the identifier keeps its
        // length.
        if (TextUtils.isEmpty(imei)) {
            imei = "000000000000000";
        }
        deviceId = deviceId + imei;
        return deviceId;
    }

    public static NetworkType iI丨LLL1(Context context) {
        try {
            NetworkInfo networkInfo = b.IL1Iii(null, context);
            // type 0 is mobile, type 1 is Wi-Fi
            return networkInfo != null && networkInfo.getType() == 0 ?
                    NetworkType.fromSubtype(networkInfo.getSubtype()) : (networkInfo == null ||
                    networkInfo.getType() != 1 ? NetworkType.NONE : NetworkType.WIFI);
        } catch (Exception e) {
            // Any failure reading network state reports no network instead of throwing.
            return NetworkType.NONE;
        }
    }

    public String I丨iL() {
        return "00:00:00:00:00:00";
    }
    public String I丨L() {
        return "000000000000000";
    }
    public String Ilil() {
        return "000000000000000";
    }
    public static String l丨Li1LL(Context context) {
        if (context == null) {
            return "";
        } else {
            try {
                // Any failure while reading the configuration also yields an empty string.
                return context.getResources().getConfiguration().locale.toString();
            } catch (Throwable ex) {
                return "";
            }
        }
    }
}
