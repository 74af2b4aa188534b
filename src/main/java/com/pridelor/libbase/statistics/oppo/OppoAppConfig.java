package com.pridelor.libbase.statistics.oppo;

import com.pridelor.libbase.utils.SystemPropertyReader;

/**
 * The ColorOS version of this device, read once from the system properties; empty and 0 elsewhere.
 */
public class OppoAppConfig {
    public static final RomInfo romInfo = new RomInfo();

    public static class RomInfo {
        public final String romVersionName;
        public final int romVersion;

        RomInfo() {
            romVersionName = SystemPropertyReader.getProperty("ro.build.version.opporom", "");
            int version = 0;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(romVersionName);
            if (m.find()) {
                version = Integer.parseInt(m.group(1));
            }
            romVersion = version;
        }
    }
}
