/*
 * Delivers a successful fetch to the thread's callback, reading the entity stored on the
 * controller at the moment this runs on the main thread.
 */
package com.pridelor.libbase.privacy;

public class ResultNotifier implements Runnable {
    public final ConfigFetchThread fetchThread;

    public ResultNotifier(ConfigFetchThread fetchThread) {
        this.fetchThread = fetchThread;
    }

    @Override
    public void run() {
        fetchThread.callback.onSuccess(fetchThread.controller.getPrivacyConfig());
    }
}
