package app.security.device.core.log;

import android.util.Log;

/**
 * Part of the device-identity SDK that the tree lacks (a vendor SDK no registry serves): its debug
 * log, written as "what key=value" under one tag.
 */
public final class DeviceLog {
    private static final String TAG = "DeviceLog";

    public static void log(String what, String key, Object value) {
        Log.d(TAG, what + " " + key + "=" + value);
    }
}
