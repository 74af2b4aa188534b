/*
 * Process-wide map from generated string keys to ad callbacks, which lets a callback reach a page
 * through an intent extra. The caller stores the callback with addListener and passes the returned
 * key along. The page then reads the callback with getListener and drops it with removeListener.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdListenerRegistry {
    private final Map<String, AdSlotRequest.AdSlotCallback> listeners = new HashMap<>();

    private AdListenerRegistry() {
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches it.
     */
    public static class SingletonHolder {
        private static final AdListenerRegistry INSTANCE = new AdListenerRegistry();

        private SingletonHolder() {
        }

        public static AdListenerRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static AdListenerRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * A key is the current millis, an underscore and a random UUID; the loop retries if that key
     * is already in the map.
     */
    private String generateKey() {
        String key;
        do {
            // 时间戳 + UUID
            key = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        } while (listeners.containsKey(key)); // 确保唯一性
        return key;
    }

    public String addListener(AdSlotRequest.AdSlotCallback listener) {
        String key = generateKey();
        listeners.put(key, listener);
        return key;
    }

    public AdSlotRequest.AdSlotCallback getListener(String key) {
        return listeners.get(key);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }
}
