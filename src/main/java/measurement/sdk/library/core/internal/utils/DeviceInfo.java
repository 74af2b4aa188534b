/*
 * Reports fixed device facts (platform name, manufacturer and model, SDK level) and bundles them
 * into one JSON object.
 */
package measurement.sdk.library.core.internal.utils;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String getOsName() {
        return "Android";
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + "; " + Build.MODEL;
    }

    public static String getOsVersion() {
        // Reports the numeric API level, not the release name.
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject getDeviceInfo() {
        // Builds a new object on each call.
        final JSONObject deviceInfo = new JSONObject();
        JsonHelper.put(deviceInfo, "deviceType", getDeviceModel());
        JsonHelper.put(deviceInfo, "osVersion", getOsVersion());
        JsonHelper.put(deviceInfo, "os", getOsName());
        return deviceInfo;
    }

}
