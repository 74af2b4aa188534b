package com.pridelor.libbase.count.sdk;

/**
 * Interface that retrieves basic app information
 */
public interface AppInfo {
    /**
     * Returns the channel id of the app.
     */
    String getChannelId();
    /** Returns application key */
    String getAppKey();
}
