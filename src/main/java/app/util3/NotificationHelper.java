/*
 * Registers notification channels on Android O and later, and posts a notification that opens the
 * note editor. Each channel method builds a channel with the caller's id and hands it to the
 * NotificationManager, and does nothing on older releases or when no manager is returned. The
 * clipboard notification first registers its own fixed "clip_board" channel, then posts on that
 * channel with a fixed notification id.
 */
package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import notes.pro.android.notepad.ui.activities.EditActivity;

import qnet.note.app.R;

public final class NotificationHelper {
    /**
     * This is the single shared instance through which callers reach the methods; Companion's
     * constructor is private, so no other instance is created.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void createNotesChannel(Context context, String channel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Importance 2 is NotificationManager.IMPORTANCE_LOW, so notes on this channel
                // appear without sound, and vibration is off as well.
                NotificationChannel notificationChannel = new NotificationChannel(channel, "notes", 2);
                notificationChannel.setDescription("notify");
                notificationChannel.enableVibration(false);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }

        public final void createEasyNotesChannel(Context context, String channel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Importance 4 is IMPORTANCE_HIGH, which may make sound and peek onto the screen;
                // vibration is enabled.
                NotificationChannel notificationChannel = new NotificationChannel(channel, "easy_notes", 4);
                notificationChannel.setDescription("notify");
                notificationChannel.enableVibration(true);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }

        public final void showClipboardNotification(Context context) {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registering a channel whose id already exists does not change its importance, so
                // this may run again on each call.
                NotificationChannel notificationChannel = new NotificationChannel("clip_board", "easy_notes", 4);
                notificationChannel.setDescription("notify");
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            Intent intent = new Intent(context, EditActivity.class);
            intent.putExtra("from_daily", 0);
            intent.putExtra("click_create_note_notification", -1);
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With request code 0 and flags 0, a matching earlier PendingIntent for EditActivity
            // is reused as it stands, extras included.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "clip_board").setSmallIcon(notepad.jishiben.riji.R.drawable.aao).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.aar)).setContentTitle("Easy Notes").setContentText(context.getString(R.string.ev)).setContentIntent(PendingIntent.getActivity(context, 0, intent, 0)).setAutoCancel(true).setOngoing(false);
            Notification notification = builder.build();
            // This assignment replaces every flag the builder set
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The fixed id 5 means a later call replaces this notification rather than adding a
            // second one.
            managerCompat.notify(5, notification);
        }
    }
}
