/*
 * Resolves brand, market app version and ROM details for the device report, caching most results
 * in static fields after the first non-empty read. getBrandName is the hub: it reads Build.BRAND,
 * may replace it when a system feature is present, and stores the result in cachedBrand. The
 * isSubBrand checks compare cachedBrand with decodedSlot constants. getResolvedBrand combines
 * those checks with the ROM tests to pick a name. The market lookups try a primary package and
 * then a fallback.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class OppoDeviceInfo {
    public static final String DISPLAY_ID_PROP = "ro.build.display.id";
    private static String cachedBrand = null;
    private static String cachedDisplayId = "";
    /**
     * -1 means not yet looked up. If both package lookups fail, it stays -1 and the lookup runs
     * again on the next call.
     */
    public static int cachedMarketVersionCode = -1;
    private static String cachedMarketVersionName = null;

    private static String getBrand() {
        return Build.BRAND;
    }

    public static final int getMarketVersionCode(Context context) {
        if (-1 == cachedMarketVersionCode) {
            try {
                cachedMarketVersionCode = context.getPackageManager().getPackageInfo("com.oppo.market", 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to the second package when the first is missing or reports a code of 0 or
            // less. Only NameNotFoundException is caught here, so other failures reach the caller.
            if (cachedMarketVersionCode <= 0) {
                try {
                    cachedMarketVersionCode = context.getPackageManager().getPackageInfo("com.heytap.market", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedMarketVersionCode;
    }

    /**
     * android.os.SystemProperties is hidden from the public SDK, so its get(key, default) method
     * is called through reflection. Any failure returns "".
     */
    private static String getSubBrand() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.product.brand.sub", "");
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static final String getMarketVersionName(Context context) {
        // A null or empty cached name triggers the lookup. If both packages fail, null is returned
        // and cached.
        if (TextUtils.isEmpty(cachedMarketVersionName)) {
            try {
                cachedMarketVersionName = context.getPackageManager().getPackageInfo("com.oppo.market", 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(cachedMarketVersionName)) {
                try {
                    cachedMarketVersionName = context.getPackageManager().getPackageInfo("com.heytap.market", 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedMarketVersionName;
    }

    public static boolean isOppoRom() {
        String romVersionName = OppoAppConfig.romInfo.romVersionName;
        // A null or empty ROM version name always gives false.
        if (TextUtils.isEmpty(romVersionName) || (!romVersionName.startsWith("") && !romVersionName.startsWith(""))) {
            return false;
        }
        return true;
    }

    public static String getResolvedBrand(Context context) {
        // Sub-brands B and C, and any ROM that isSupportedRom accepts, take the ROM version name
        // before sub-brand A is checked. A device matching both paths therefore reports the ROM
        // name. With no match, the result is "UNKNOWN".
        if (isSubBrandB(context) || isSubBrandC(context) || isSupportedRom(context)) {
            return OppoAppConfig.romInfo.romVersionName;
        }
        if (isSubBrandA(context)) {
            return OppoSystemInfo.getRawOsName();
        }
        return "UNKNOWN";
    }

    public static String getMarketPackage() {
        // From API 29 (Q) on, this returns the second market package. Earlier releases get the
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "com.heytap.market";
        }
        return "com.oppo.market";
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isRomVersionSupported(Context context) {
        try {
            int romVersion = OppoAppConfig.romInfo.romVersion;
            if (isSubBrandB(context)) {
                // For sub-brand B on API 29 or later, a ROM version below 16 is raised to 16,
                // which passes the >= 6 test. For example, 3 becomes 16 and the method returns
                // true. Any Throwable gives false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && romVersion < 16) {
                    romVersion = 16;
                }
            }
            if (romVersion >= 6) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isSubBrandA(Context context) {
        // Uses cachedBrand when it is set, and otherwise lets getBrandName fill it. The comparison
        // ignores case.
        String brand = TextUtils.isEmpty(cachedBrand) ? getBrandName(context) : cachedBrand;
        return ObfuscatedStrings.decodedSlot06.equalsIgnoreCase(brand);
    }

    public static boolean isSubBrandB(Context context) {
        String brand = TextUtils.isEmpty(cachedBrand) ? getBrandName(context) : cachedBrand;
        return ObfuscatedStrings.decodedSlot01.equalsIgnoreCase(brand);
    }

    /**
     * A brand equal to slot01, slot04 or slot06 is kept as Build.BRAND. Any other brand becomes
     * slot06 when, on API 24 or later, the package manager reports the feature named slot07 plus
     * ".mobilephone".
     */
    public static String getBrandName(Context context) {
        if (!TextUtils.isEmpty(cachedBrand)) {
            return cachedBrand;
        }
        String featureBrand = null;
        String brand = getBrand();
        if (ObfuscatedStrings.decodedSlot01.equalsIgnoreCase(brand)) {
            // The sub-brand is read, but the reported brand stays the device brand
            getSubBrand();
        } else if (!ObfuscatedStrings.decodedSlot04.equalsIgnoreCase(brand)
                && !ObfuscatedStrings.decodedSlot06.equalsIgnoreCase(brand)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getPackageManager().hasSystemFeature(new StringBuilder().append(ObfuscatedStrings.decodedSlot07).append(".mobilephone").toString())) {
                    featureBrand = ObfuscatedStrings.decodedSlot06;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(featureBrand)) {
                brand = featureBrand;
            }
        }
        // An empty Build.BRAND is cached as empty, so the next call repeats the whole resolution.
        cachedBrand = brand;
        return brand;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSupportedRom(Context context) {
        // A non-zero ROM version alone is enough. When it is 0, isRomVersionSupported can only
        // return true for sub-brand B on API 29 or later, where the version is lifted to 16.
        if (OppoAppConfig.romInfo.romVersion != 0 || isOppoRom() || isRomVersionSupported(context)) {
            return true;
        }
        return false;
    }

    public static boolean isSubBrandC(Context context) {
        String brand = TextUtils.isEmpty(cachedBrand) ? getBrandName(context) : cachedBrand;
        return ObfuscatedStrings.decodedSlot04.equalsIgnoreCase(brand);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDisplayId() {
        // An empty display id is looked up again on each call. If reflection fails, "" stays
        // cached and is returned.
        if (TextUtils.isEmpty(cachedDisplayId)) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                cachedDisplayId = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{DISPLAY_ID_PROP, ""});
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return cachedDisplayId;
    }
}
