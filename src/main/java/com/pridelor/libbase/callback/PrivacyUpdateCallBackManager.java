/*
 * Holds listeners that wait for the privacy answer and signals them once: the first
 * notifyPrivacyUpdated, whether reached through checkPrivacy or called directly, sets hasNotified
 * and passes a walk over the listeners to ThreadUtils.execute. Later notify calls only log, and a
 * listener that registers after the signal is handed to ThreadUtils.execute on its own when added.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.LibBaseSettings;
import com.pridelor.libbase.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyUpdateCallBackManager {

    private static final String TAG = "PrivacyUpdateCallBackManager";
    private final List<PrivacyUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean hasNotified = new AtomicBoolean(false);


    /**
     * The holder class is initialised on the first getInstance call, and Java class initialisation
     * builds INSTANCE just once.
     */
    public static class SingletonHolder {
        private static final PrivacyUpdateCallBackManager INSTANCE = new PrivacyUpdateCallBackManager();

        private SingletonHolder() {
        }

        public static PrivacyUpdateCallBackManager getInstance() {
            return INSTANCE;
        }
    }

    public static PrivacyUpdateCallBackManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addListener(PrivacyUpdateListener listener) {
        QLog.debug(TAG, "addPrivacyUpdateListener hasNotified : " + hasNotified.get());
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // A listener added after the notification is called back right away
            if (hasNotified.get()) {
                ThreadUtils.execute(listener::onPrivacyUpdate);
            }
        }
    }

    public void notifyPrivacyUpdated() {
        QLog.debug(TAG, "notifyPrivacyUpdated hasNotified : " + hasNotified.get());
        QLog.debug(TAG, "notifyPrivacyUpdated listeners : " + listeners.size());
        if (hasNotified.compareAndSet(false, true)) {
            ThreadUtils.execute(this::notifyListeners);
        }
    }

    /**
     * At start-up: when the privacy dialog was answered in an earlier run, the listeners are told
     * now; otherwise they wait for the answer.
     */
    public void checkPrivacy() {
        // Because notifyPrivacyUpdated is guarded by compareAndSet, calling checkPrivacy again, or
        // after the answer has already fired the signal, schedules no second walk.
        if (!LibBaseSettings.getInstance().isPrivacyDialogPending()) {
            notifyPrivacyUpdated();
        }
    }

    private void notifyListeners() {
        // The loop runs over a copy taken at its start, so listeners removed meanwhile are still
        // called and ones added meanwhile are not called by this loop.
        for (PrivacyUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onPrivacyUpdate();
        }
    }

    public void removeListener(PrivacyUpdateListener listener) {
        listeners.remove(listener);
    }

    public interface PrivacyUpdateListener {
        void onPrivacyUpdate();
    }
}
