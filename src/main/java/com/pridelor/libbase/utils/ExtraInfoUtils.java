package com.pridelor.libbase.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra facts sent with a crash report: device, system and memory.
 */
public class ExtraInfoUtils {

    public static Map<String, String> getExtraInfo() {
        Runtime runtime = Runtime.getRuntime();
        Map<String, String> info = new HashMap<>();
        info.put("model", Build.MODEL);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        info.put("freeMemory", String.valueOf(runtime.freeMemory()));
        info.put("maxMemory", String.valueOf(runtime.maxMemory()));
        return info;
    }
}
