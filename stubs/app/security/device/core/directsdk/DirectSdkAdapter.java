package app.security.device.core.directsdk;

import android.content.Context;

/**
 * Stand-in for a phone maker's device-identifier SDK (not served by any registry, and absent from
 * this host): it reports the identifier as unsupported.
 */
public final class DirectSdkAdapter {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
