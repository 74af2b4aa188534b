package com.pridelor.libbase.count.sdk;

/**
 * 回调接口.
 */

public interface TrackerCallback {

    /**
     * 获取Event的callback.
     *
     * @param tracker   EventTracker
     * @param eventName 返回的eventName.
     */
    void deliver(EventTracker tracker, String eventName);
}
