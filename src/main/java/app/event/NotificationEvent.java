/*
 * Wraps one Android StatusBarNotification in a public field so it can be passed on as a single
 * object. The constructor logs its class name first.
 */
package app.event;

import android.service.notification.StatusBarNotification;

import app.util2.AppLog;

public class NotificationEvent {

    public StatusBarNotification notification;

    public NotificationEvent(StatusBarNotification notification) {
        AppLog.logDebug(this.getClass().getName());
        this.notification = notification;
    }
}
