package com.pridelor.libbase.utils;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties), or the default when it can't be read.
 */
public class SystemPropertyReader {

    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
