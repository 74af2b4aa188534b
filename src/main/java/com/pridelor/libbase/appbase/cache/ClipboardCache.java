/*
 * Keeps two persistent flags, hit and fetched, in the default MMKV store behind a process-wide
 * singleton. No value is cached in memory: every getter reads from MMKV and every setter writes to
 * it, and a flag that was never written reads as false.
 */
package com.pridelor.libbase.appbase.cache;

import com.tencent.mmkv.MMKV;

public class ClipboardCache {

    private static final String KEY_CLIPBOARD_HIT = "clipboard_hit";
    private static final String KEY_CLIPBOARD_FETCHED = "clipboard_fetched";

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, which happens on the
     * first getInstance call, and class loading makes that creation happen once even across
     * threads.
     */
    public static class InstanceHolder {
        private static final ClipboardCache INSTANCE = new ClipboardCache();

        private InstanceHolder() {
        }

        public static ClipboardCache getInstance() {
            return INSTANCE;
        }
    }

    public static ClipboardCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isHit() {
        return MMKV.defaultMMKV().decodeBool(KEY_CLIPBOARD_HIT, false);
    }

    public boolean isFetched() {
        return MMKV.defaultMMKV().decodeBool(KEY_CLIPBOARD_FETCHED, false);
    }

    public void setHit(boolean isHit) {
        MMKV.defaultMMKV().encode(KEY_CLIPBOARD_HIT, isHit);
    }

    public void setFetched(boolean isFetched) {
        MMKV.defaultMMKV().encode(KEY_CLIPBOARD_FETCHED, isFetched);
    }

}
