/*
 * Builds, once when the class is loaded, a table that maps each notification type to the
 * importance, localized title, description and channel id of its notification channel.
 */
package app.reminder.config;

import android.app.NotificationManager;

import java.util.EnumMap;
import java.util.Map;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class NotificationTypes {

    /**
     * EnumMap keeps entries in enum declaration order; the map is public and mutable after
     * loading.
     */
    public static final Map<NotificationType, NotificationInfo> notificationTypes = new EnumMap<>(NotificationType.class);

    static {
        // Strings are read through App.getAppContext() during static initialization, so it must
        // already return a context when this class is first touched; every entry uses high
        // importance and its own channel id.
        notificationTypes.put(NotificationType.BACKUPS, new NotificationInfo(NotificationManager.IMPORTANCE_HIGH, App.getAppContext().getString(R.string.e1), App.getAppContext().getString(R.string.e0), "notes.pro.android.notepad.backups"));
        notificationTypes.put(NotificationType.REMINDERS, new NotificationInfo(NotificationManager.IMPORTANCE_HIGH, App.getAppContext().getString(R.string.e5), App.getAppContext().getString(R.string.e4), "notes.pro.android.notepad.reminders"));
        notificationTypes.put(NotificationType.PINNED, new NotificationInfo(NotificationManager.IMPORTANCE_HIGH, App.getAppContext().getString(R.string.e3), App.getAppContext().getString(R.string.e2), "notes.pro.android.notepad.pinned"));
        notificationTypes.put(NotificationType.OLDBILLING, new NotificationInfo(NotificationManager.IMPORTANCE_HIGH, App.getAppContext().getString(R.string.hh), App.getAppContext().getString(R.string.e6), "notes.pro.android.notepad.billing"));
        notificationTypes.put(NotificationType.DAYOFF, new NotificationInfo(NotificationManager.IMPORTANCE_HIGH, App.getAppContext().getString(R.string.rz), App.getAppContext().getString(R.string.ry), "notes.pro.android.notepad.dayoff"));
    }

    /**
     * A constant has channel info only if the static block puts an entry for it.
     */
    public enum NotificationType {
        BACKUPS,
        REMINDERS,
        PINNED,
        OLDBILLING,
        DAYOFF
    }
}
