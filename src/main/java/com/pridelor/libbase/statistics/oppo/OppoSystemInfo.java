/*
 * Reads system properties through reflection on android.os.SystemProperties and matches the OS
 * version name against a table of version strings. invokeStatic and findMethod form a reflective
 * call path that returns null on failure, and getSystemPropertyOrDefault uses it.
 * getSystemProperty calls get directly and falls back to "unknown". getMatchedOsVersion walks
 * VERSIONS from the end and returns the 1-based position of the first entry the name starts with.
 * RomInfo reads its property once, when that nested class is first used.
 */
package com.pridelor.libbase.statistics.oppo;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class OppoSystemInfo {
    private static final String[] VERSIONS;
    public static final int DEFAULT_VERSION = 0;
    private static final String CPU_ABI_PROP = "ro.product.cpu.abi";
    private static final String HYDROGEN_OS_PREFIX = "Hydrogen OS ";
    private static final String OTHER_OS_PREFIX = "";

    static {
        // Only indices 10 to 14 are filled. Indices 0 to 9 stay null and the isEmpty check skips
        // them, so a match returns 11 to 15 and no match returns 0.
        String[] stringArray = new String[15];
        stringArray[10] = "9.0";
        stringArray[11] = "9.5";
        stringArray[12] = "10.0";
        stringArray[13] = "10.5";
        stringArray[14] = "11.0";
        VERSIONS = stringArray;
    }

    public static String getRomVersion() {
        return getSystemPropertyOrDefault("ro.vendor.rom_versioncode", "0");
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable th) {
            return null;
        }
    }

    public static String getCpuAbi() {
        return getSystemPropertyOrDefault(CPU_ABI_PROP, "");
    }

    public static int getMatchedOsVersion() {
        boolean found;
        String osVersionName = RomInfo.osVersionName;
        
        Log.v("BrandPBuild", " getOSVERSION " + osVersionName);

        // Walks from the top. For example, with "10.5.1", index 15 tests "11.0" and fails, then
        // index 14 tests "10.5" and matches, so the method returns 14.
        int index = VERSIONS.length;
        while (index - 1 >= 0) {
            
            Log.v("BrandPBuild", " VERSIONS[ " + (index - 1) + "]" + VERSIONS[index - 1]);

            if (TextUtils.isEmpty(osVersionName) || TextUtils.isEmpty(VERSIONS[index - 1])) {
                found = false;
            } else {
                // A name that starts with HYDROGEN_OS_PREFIX followed by the entry also matches.
                // For example, the prefix plus "9.5" returns 12.
                if (!osVersionName.startsWith(VERSIONS[index - 1]) && !osVersionName.startsWith(HYDROGEN_OS_PREFIX + VERSIONS[index - 1])) {
                    found = osVersionName.startsWith("" + VERSIONS[index - 1]);
                } else {
                    found = true;
                }
            }
            if (found) {
                return index;
            }
            index--;
        }
        return 0;
    }

    /**
     * Tries getDeclaredMethod first, which finds any visibility on this class. Then it tries
     * getMethod, which finds public and inherited methods. Then it recurses into the superclass.
     * It returns null when nothing matches or when the class or name is missing.
     */
    public static Method findMethod(Class clazz, String methodName, Class[] paramTypes) {
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            return clazz.getDeclaredMethod(methodName, paramTypes);
        } catch (Exception e1) {
            try {
                return clazz.getMethod(methodName, paramTypes);
            } catch (Exception e2) {
                if (clazz.getSuperclass() != null) {
                    return findMethod(clazz.getSuperclass(), methodName, paramTypes);
                }
                return null;
            }
        }
    }

    /**
     * Any failure returns "unknown". An unset key also gives "unknown", because it is passed as
     * the default.
     */
    public static String getSystemProperty(String key) {
        String defaultValue = "unknown";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            return (String) method.invoke(clazz, new Object[]{key, defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Invokes the found method with a null receiver after setAccessible. Every failure, including
     * an exception thrown by the method itself, yields null, so callers cannot tell a null result
     * from a failure.
     */
    public static Object invokeStatic(Class clazz, String methodName, Class[] paramTypes, Object[] args) {
        if (clazz != null) {
            try {
                if (!TextUtils.isEmpty(methodName)) {
                    Method method = findMethod(clazz, methodName, paramTypes);
                    if (method != null) {
                        method.setAccessible(true);
                        return method.invoke(null, args);
                    }
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    public static String getRawOsName() {
        return getSystemProperty("");
    }

    /**
     * When reflection fails, this returns null rather than defaultValue, because invokeStatic
     * swallows errors. On success, SystemProperties.get returns defaultValue for an unset key, so
     * getRomVersion gives "0" and getCpuAbi gives "".
     */
    public static String getSystemPropertyOrDefault(String key, String defaultValue) {
        return (String) invokeStatic(loadClass("android.os.SystemProperties"), "get", new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
    }

    public static class RomInfo {
        /**
         * Initialised once, on first access to RomInfo, and fixed for the life of the process
         * after that.
         */
        public static final String osVersionName = OppoSystemInfo.getSystemProperty("");
    }
}
