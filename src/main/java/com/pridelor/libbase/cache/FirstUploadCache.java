/*
 * A singleton that keeps one MMKV flag marking whether the first upload is still pending.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

public class FirstUploadCache {

    public static FirstUploadCache getInstance() {
        return FirstUploadCacheHolder.getInstance();
    }

    public static class FirstUploadCacheHolder {
        private static final FirstUploadCache instance = new FirstUploadCache();
        private FirstUploadCacheHolder() {
        }
        public static FirstUploadCache getInstance() {
            return instance;
        }
    }

    /**
     * Changing this key would make existing installs read the default true again.
     */
    private static String firstUploadKey = "frist_upload";

    public void setFirstUpload(boolean firstUpload) {
        MMKV.defaultMMKV().encode(firstUploadKey, firstUpload);
    }

    public boolean isFirstUpload() {
        // Returns true until setFirstUpload stores a value.
        return MMKV.defaultMMKV().decodeBool(firstUploadKey, true);
    }
}
