/*
 * Process-wide singleton that fans out a parameterless event to registered callbacks. addListener
 * and removeListener edit one shared list, and notifyEvent calls each callback in registration
 * order.
 */
package com.pridelor.libbase.appbase.event;

import java.util.ArrayList;

/**
 * 事件派发器
 */
public class EventDispatcher {
    /**
     * Duplicates are kept: a callback added twice runs twice, and each remove takes out only its
     * first occurrence.
     */
    private ArrayList<EventCallback> listeners = new ArrayList<EventCallback>();

    public static EventDispatcher getInstance() {
        return DispatcherHolder.get();
    }

    public interface EventCallback {
        void onEvent();
    }

    public void notifyEvent() {
        // Callbacks must not add or remove listeners here, because changing the ArrayList during
        // for-each iteration throws ConcurrentModificationException.
        for (EventCallback listener : listeners) {
            listener.onEvent();
        }
    }

    public void addListener(EventCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventCallback listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private EventDispatcher() {

    }

    public static class DispatcherHolder {
        /**
         * Created when the holder class is first loaded.
         */
        private static EventDispatcher instance = new EventDispatcher();

        private DispatcherHolder() {
        }

        public static EventDispatcher get() {
            return instance;
        }
    }
}
