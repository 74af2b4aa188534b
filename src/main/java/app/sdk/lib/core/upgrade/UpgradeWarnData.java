/*
 * Holds a warning text given as a JSON array and returns the variant that matches the device
 * locale. setRawData clears all three variants and then fills them from the array, and
 * getLocaleValue reads them.
 */
package app.sdk.lib.core.upgrade;

import app.sdk.lib.core.log.SdkLog;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;

public class UpgradeWarnData {
    public String rawData = null;
    public String cnValue = null;
    public String twValue = null;
    public String defaultValue = null;

    public String getLocaleValue() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only an exact zh-CN or zh-TW locale selects cnValue or twValue. zh-HK or en-US fall back
        // to defaultValue, which may be null.
        if (TextUtils.equals(language, "zh") && TextUtils.equals(country, "CN")) {
            return cnValue;
        } else if (TextUtils.equals(language, "zh") && TextUtils.equals(country, "TW")) {
            return twValue;
        } else {
            return defaultValue;
        }
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        SdkLog.logWarn("mspl", "DebugUpgradeWarnData setData:" + rawData);
        this.rawData = rawData;
        cnValue = null;
        twValue = null;
        defaultValue = null;
        if (TextUtils.isEmpty(rawData)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(rawData);
            // The order is cn, default, tw: ["a","b","c"] gives cn=a, default=b, tw=c. Fewer than
            // three entries leaves all three null.
            if (array.length() >= 3) {
                cnValue = array.getString(0);
                defaultValue = array.getString(1);
                twValue = array.getString(2);
            }
        } catch (Throwable e) {
            SdkLog.logException(e);
        }
    }
}
