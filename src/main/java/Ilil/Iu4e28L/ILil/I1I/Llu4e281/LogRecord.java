/*
 * Holds identifier and device fields and formats them as one comma-separated line that starts with
 * a millisecond timestamp.
 */
package Ilil.Iu4e28L.ILil.I1I.Llu4e281;

import Ilil.Iu4e28L.ILil.I1I.Iu4e28L.TextUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogRecord {

    public String deviceId;
    public String appId;
    public String sdkVersion;
    public String extraTag;
    public String model;
    public String deviceInfo;
    public String extraInfo;

    public LogRecord(String deviceId, String appId, String sdkVersion, String model, String deviceInfo, String extraInfo, String extraTag) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.deviceInfo = deviceInfo;
        this.extraInfo = extraInfo;
        this.extraTag = extraTag;
    }

    @Override
    public String toString() {
        // The timestamp is taken each time toString runs, not at construction, so two calls can
        // give different lines.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        StringBuffer sb = new StringBuffer(df.format(Calendar.getInstance().getTime())).append("," + deviceId).append("," + appId).append("," + sdkVersion).append("," + model);

        // Values of 20 or more characters are cut to their first 20, so a 25-character value keeps
        // only 20. Shorter or blank values are appended unchanged, as are the four earlier fields.
        if (TextUtils2.isBlank(deviceInfo) || deviceInfo.length() < 20) {
            sb.append("," + deviceInfo);
        } else {
            sb.append("," + deviceInfo.substring(0, 20));
        }

        if (TextUtils2.isBlank(extraInfo) || extraInfo.length() < 20) {
            sb.append("," + extraInfo);
        } else {
            sb.append("," + extraInfo.substring(0, 20));
        }

        if (TextUtils2.isBlank(extraTag) || extraTag.length() < 20) {
            sb.append("," + extraTag);
        } else {
            sb.append("," + extraTag.substring(0, 20));
        }

        // The result has eight comma-joined parts: the timestamp, then the seven fields.
        return sb.toString();
    }
}
