/*
 * Supplies two device identifier strings, each with the same 24-character fallback when nothing
 * usable is found. getContent reads the content of the DeviceInfo cached by
 * DeviceInfoManager.getInfo, while getDeviceId reads its value through d. The deprecated methods
 * only delegate to these two.
 */
package vendor.sdk.device.identity.info;

import app.sdk.core.base.util.StringUtils2;

import android.content.Context;

import com.alipay.sdk.m.q0.d;

public class DeviceIdHelper {
    @Deprecated
    public static String getLegacyContent(Context context) {
        return getContent(context);
    }

    public static String getContent(Context context) {
        // Kept when getInfo yields null (null context or empty source content) or the built record
        // has empty content.
        String legacyDeviceId = "ffffffffffffffffffffffff";
        DeviceInfo info = DeviceInfoManager.getInfo(context);
        if (info != null && !StringUtils2.isEmpty(info.getContent())) {
            legacyDeviceId = info.getContent();
        }
        return legacyDeviceId;
    }

    public static String getDeviceId(Context context) {
        String legacyDeviceId = d.IL1Iii(context).L丨1丨1丨I();
        // Both a null and an empty result fall back to the fixed string, so callers never receive
        // null or empty here.
        if (legacyDeviceId == null || StringUtils2.isEmpty(legacyDeviceId)) {
            return "ffffffffffffffffffffffff";
        }
        return legacyDeviceId;
    }

    @Deprecated
    public static String getLegacyDeviceId(Context context) {
        return getDeviceId(context);
    }
}
