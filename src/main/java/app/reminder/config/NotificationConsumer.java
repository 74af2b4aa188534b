/*
 * Implements a raw two-argument consumer that turns each notification type and info pair into a
 * channel-creation call, using the helper and Uri fixed at construction.
 */
package app.reminder.config;

import android.net.Uri;

import java.util.function.BiConsumer;

import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;

/**
 * Passes each notification type and its info to NotificationsHelper
 */
public class NotificationConsumer implements BiConsumer {

    private final NotificationsHelper helper;
    private final Uri uri;

    public NotificationConsumer(NotificationsHelper helper, Uri uri) {
        this.helper = helper;
        this.uri = uri;
    }

    @Override
    public void accept(Object t, Object u) {
        // Both casts are unchecked, so other argument types throw ClassCastException.
        NotificationsHelper.createChannelFrom(helper, uri, (NotificationTypes.NotificationType) t, (NotificationInfo) u);
    }
}
