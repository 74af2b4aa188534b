package app.security.device.core.systemid;

import android.content.Context;

/**
 * Stand-in for the system device-identifier service of some phones (not served by any registry,
 * and absent from this host): it reports the identifier as unsupported.
 */
public final class ProviderSdk {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
