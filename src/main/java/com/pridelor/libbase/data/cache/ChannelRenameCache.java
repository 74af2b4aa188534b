/*
 * Stores a channel name and a "rename posted" flag in the default MMKV store, behind a lazily
 * created singleton. Each getter and setter reads or writes that store directly, so the object
 * holds no state of its own.
 */
package com.pridelor.libbase.data.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * 配置缓存
 */
public class ChannelRenameCache {
    private static final String KEY_POST_RENAME_CHANNEL = "is_post_rename_channel";
    private static final String KEY_RENAME_CHANNEL = "rename_channel";

    /**
     * The holder class is initialized on the first call to this method, so the single instance is
     * created lazily and only once.
     */
    public static ChannelRenameCache getInstance() {
        return ChannelCacheHolder.getInstance();
    }

    /**
     * Returns false until setPostRenamed has stored a value.
     */
    public boolean isPostRenamed() {
        return MMKV.defaultMMKV().decodeBool(KEY_POST_RENAME_CHANNEL, false);
    }

    public String getChannelName() {
        return MMKV.defaultMMKV().decodeString(KEY_RENAME_CHANNEL, "");
    }

    /**
     * Null or empty names are ignored, so the stored name keeps its previous value, or the ""
     * default.
     */
    public void setChannelName(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            MMKV.defaultMMKV().encode(KEY_RENAME_CHANNEL, channelName);
        }
    }

    public void setPostRenamed(boolean isPostRenamed) {
        MMKV.defaultMMKV().encode(KEY_POST_RENAME_CHANNEL, isPostRenamed);
    }

    public static class ChannelCacheHolder {
        private static final ChannelRenameCache INSTANCE = new ChannelRenameCache();

        private ChannelCacheHolder() {}

        public static ChannelRenameCache getInstance() {
            return INSTANCE;
        }
    }
}
