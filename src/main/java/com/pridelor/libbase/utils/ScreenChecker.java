package com.pridelor.libbase.utils;

import android.content.Context;

import com.pridelor.libbase.R;

/**
 * The base library's build constants: the vendor API and web page addresses, and which branded
 * build this is (R.string.developer_path). The API address is a setting: the system property
 * "libbase.base_url", else this machine.
 */
public class ScreenChecker {
    public static final String BASE_URL = System.getProperty("libbase.base_url", "http://localhost:8080/");
    public static final String HOME_URL = BASE_URL + "web/";
    public static final String APP_URL = HOME_URL + "app";
    public static final String PRIVACY_URL = HOME_URL + "privacy";
    public static final String SERVICE_URL = HOME_URL + "service";
    public static final String LIBRARY_URL = HOME_URL + "library";
    public static final String FEEDBACK_BASE_URL = BASE_URL + "web";

    private static boolean brand(Context context, String name) {
        return context.getString(R.string.developer_path).contains(name);
    }

    public static boolean isWind(Context context) {
        return brand(context, "wind");
    }

    public static boolean isMabu(Context context) {
        return brand(context, "mabu");
    }

    public static boolean isYanm(Context context) {
        return brand(context, "yanm");
    }

    public static boolean isFinger(Context context) {
        return brand(context, "finger");
    }

    public static boolean isHuawei(Context context) {
        return brand(context, "huawei");
    }

    /** The branded privacy dialogs put their buttons at the bottom. */
    public static boolean isBottomLayout(Context context) {
        return isWind(context) || isYanm(context);
    }

    public static boolean isReleaseBuild() {
        return !android.os.Debug.isDebuggerConnected() && !"robolectric".equals(android.os.Build.FINGERPRINT);
    }

    /** Ask before going on past an SSL error, except in release builds. */
    public static boolean check() {
        return !isReleaseBuild();
    }

    /** A relative address is taken from the web home. */
    public static String resolveUrl(Context context, String url) {
        if (url == null || url.startsWith("http") || url.startsWith("file:")) {
            return url;
        }
        return HOME_URL + (url.startsWith("/") ? url.substring(1) : url);
    }
}
