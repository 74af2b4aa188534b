package notes.pro.android.notepad.services;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener of the app. isRunning tells whether the system has it connected, which
 * happens only after the user grants notification access.
 */
public class NotificationListener extends NotificationListenerService {
    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onListenerConnected() {
        running = true;
    }

    @Override
    public void onListenerDisconnected() {
        running = false;
    }
}
