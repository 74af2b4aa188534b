/*
 * Lets code wait for SDK initialisation to finish: listeners register with addListener, and the
 * first notifyInitComplete sets hasNotified and passes a walk over them to ThreadUtils.execute.
 * Once the flag is set it stays set, so repeat notify calls only log, and a late listener is
 * handed to ThreadUtils.execute on its own at registration.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitCallBackManager {

    private static final String TAG = "SdkInitCallBackManager";
    private final List<SdkInitListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean hasNotified = new AtomicBoolean(false);


    public static class SingletonHolder {
        private static final SdkInitCallBackManager INSTANCE = new SdkInitCallBackManager();

        private SingletonHolder() {
        }

        public static SdkInitCallBackManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkInitCallBackManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void addListener(SdkInitListener listener) {
        QLog.debug(TAG, "addSdkInitListener hasNotified : " + hasNotified.get());
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // A listener added after the notification is called back right away
            if (hasNotified.get()) {
                ThreadUtils.execute(listener::onSdkInitComplete);
            }
        }
    }

    public void notifyInitComplete() {
        QLog.debug(TAG, "notifyInitComplete hasNotified : " + hasNotified.get());
        QLog.debug(TAG, "notifyInitComplete listeners : " + listeners.size());
        // With no listeners registered the walk still runs and calls nothing; listeners added
        // later get their own call from addListener.
        if (hasNotified.compareAndSet(false, true)) {
            ThreadUtils.execute(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        for (SdkInitListener listener : new ArrayList<>(listeners)) {
            // An exception thrown by one listener leaves this loop, so the listeners after it in
            // this walk are not called.
            listener.onSdkInitComplete();
        }
    }

    public void removeListener(SdkInitListener listener) {
        listeners.remove(listener);
    }

    public interface SdkInitListener {
        void onSdkInitComplete();
    }
}
