/*
 * Gives code one shared place to wait for an app-config update signal: listeners register with
 * addListener, and the first notifyAppConfigUpdate flips hasNotified and passes a walk over the
 * listeners to ThreadUtils.execute. The flag is never reset, so later notify calls only log, and a
 * listener registered after the first call is handed to ThreadUtils.execute on its own.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppConfigUpdateCallBackManager {

    private static final String TAG = "AppConfigUpdateCallBackManager";
    private final List<AppConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * False until the first notifyAppConfigUpdate, then true for the life of the instance.
     */
    private final AtomicBoolean hasNotified = new AtomicBoolean(false);


    public static class SingletonHolder {
        private static final AppConfigUpdateCallBackManager INSTANCE = new AppConfigUpdateCallBackManager();

        private SingletonHolder() {
        }

        public static AppConfigUpdateCallBackManager getInstance() {
            return INSTANCE;
        }
    }

    public static AppConfigUpdateCallBackManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addListener(AppConfigUpdateListener listener) {
        QLog.debug(TAG, "addAppConfigUpdateListener hasNotified : " + hasNotified.get());
        // A null listener, or one equal to a listener already in the list, is ignored, so each
        // listener is stored once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // A listener added after the notification is called back right away
            if (hasNotified.get()) {
                ThreadUtils.execute(listener::onAppConfigUpdate);
            }
        }
    }

    public void notifyAppConfigUpdate() {
        QLog.debug(TAG, "notifyAppConfigUpdate hasNotified : " + hasNotified.get());
        QLog.debug(TAG, "notifyAppConfigUpdate listeners : " + listeners.size());
        // Only the caller that swaps false to true schedules the walk; a second call finds true,
        // fails the swap and returns after logging.
        if (hasNotified.compareAndSet(false, true)) {
            ThreadUtils.execute(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        for (AppConfigUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onAppConfigUpdate();
        }
    }

    public void removeListener(AppConfigUpdateListener listener) {
        listeners.remove(listener);
    }

    public interface AppConfigUpdateListener {
        void onAppConfigUpdate();
    }
}
