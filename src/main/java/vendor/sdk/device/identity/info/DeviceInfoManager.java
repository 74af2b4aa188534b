/*
 * Builds and caches one DeviceInfo per process. getInfo returns the cached record or calls
 * buildInfo, which reads the content through d, strips one trailing newline, adds two identifiers
 * from DeviceIdUtil and a timestamp, and seals the record with computeChecksum. The checksum must
 * be computed after every other field is set, because it reads all of them.
 */
package vendor.sdk.device.identity.info;

import app.sdk.core.base.util.DeviceIdUtil;
import app.sdk.core.base.util.StringUtils2;

import android.content.Context;

import com.alipay.sdk.m.q0.d;

import java.util.zip.Adler32;

public class DeviceInfoManager {
    /**
     * Stays null until a build succeeds, so a failed build is retried on the next getInfo call;
     * once set it is never replaced.
     */
    public static DeviceInfo cachedInfo;
    /**
     * Guards the body of buildInfo, including calls that reach it directly without going through
     * the synchronized getInfo.
     */
    public static final Object lock = new Object();

    public static synchronized DeviceInfo getInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        if (context != null) {
            DeviceInfo info = buildInfo(context);
            cachedInfo = info;
            return info;
        }
        return null;
    }

    public static long computeChecksum(DeviceInfo info) {
        if (info == null) {
            return 0;
        }
        // Fields are concatenated in this order; for example content "abc", utdid "u", time 5,
        // extra "x", token "u" give "abcu5xu". A null field formats as the text "null".
        String data = String.format("%s%s%s%s%s", info.getContent(), info.getUtdid(), info.getTime(), info.getExtra(), info.getToken());
        if (StringUtils2.isEmpty(data)) {
            return 0;
        }
        Adler32 adler = new Adler32();
        adler.reset();
        // getBytes uses the platform default charset, so the checksum depends on it for non-ASCII
        // content.
        adler.update(data.getBytes());
        return adler.getValue();
    }

    public static DeviceInfo buildInfo(Context context) {
        DeviceInfo info;

        if (context == null) {
            return null;
        }
        synchronized (lock) {
            String content = d.IL1Iii(context).丨il();
            if (StringUtils2.isEmpty(content)) {
                return null;
            }
            // Removes only one trailing newline: "id\n\n" becomes "id\n".
            if (content.endsWith("\n")) {
                content = content.substring(0, content.length() - 1);
            }
            DeviceInfo info2 = new DeviceInfo();
            long currentTimeMillis = System.currentTimeMillis();
            String deviceId = DeviceIdUtil.getDeviceId(context);
            String legacyDeviceId = DeviceIdUtil.getLegacyDeviceId(context);
            // The same identifier goes into both utdid and token; extra holds the legacy
            // identifier.
            info2.setUtdid(deviceId);
            info2.setToken(deviceId);
            info2.setTime(currentTimeMillis);
            info2.setExtra(legacyDeviceId);
            info2.setContent(content);
            // Must run after all the other setters, since computeChecksum reads each of those
            // fields.
            info2.setChecksum(computeChecksum(info2));
            info = info2;
        }
        return info;
    }
}
