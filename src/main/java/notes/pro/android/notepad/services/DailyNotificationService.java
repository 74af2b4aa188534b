/*
 * A started service that posts one of two local notifications, chosen by the intent action. The
 * daily reminder is posted whenever it is requested. The checklist reminder is posted only when
 * the first checklist's content contains the "UNCHECKED_SYM" marker. Both use channel
 * "local_notify", notification id 4, and a PendingIntent with request code 1313 that opens
 * MainActivity with a different extra. On Android O and above, the service is also moved to the
 * foreground with that notification. The notificationShown flag is cleared before each attempt and
 * set only after a successful post, so the analytics event is logged only when a notification
 * actually appeared.
 */
package notes.pro.android.notepad.services;

import app.widget.AnalyticsLogger;
import app.util3.NotificationHelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.MainActivity;

import qnet.note.app.R;

public final class DailyNotificationService extends Service {

    public static final Companion Companion = new Companion();

    private static final String ACTION_STOP = "alarm.launcher.notify.stop";
    private static final String ACTION_NOTIFY = "alarm.launcher.notify1";
    private static final String ACTION_REMIND = "alarm.launcher.notify.remind";

    /**
     * Cleared by onStartCommand before each show attempt, and read right after it.
     */
    private boolean notificationShown;

    private final void showDailyNotification() {
        Calendar calendar;

        // Any failure is logged and no notification appears.
        try {
            calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // The channel is created before building, because the builder refers to the
            // "local_notify" id.
            NotificationHelper.companion.createNotesChannel(this, "local_notify");
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from_daily", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // PendingIntent matching ignores extras. Both methods therefore share one
            // PendingIntent for request code 1313, and FLAG_UPDATE_CURRENT replaces its extras
            // with the most recent ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1313, intent
                    , PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = (new NotificationCompat.Builder(this, "local_notify"))
                    .setContentTitle(this.getString(R.string.qx))
                    .setContentText(this.getString(R.string.qt))
                    .setContentIntent(pendingIntent).setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(4)).setDefaults(2)
                    .setPriority(1).setSmallIcon(R.drawable.kn);
            Notification notification = builder.build();
            // Both notification types use id 4, so posting one replaces the other.
            notificationManager.notify(4, notification);
            // This is set only after notify returns, so an exception earlier in the block leaves
            // it false.
            notificationShown = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The foreground notification reuses id 4, so only one notification is shown.
                this.startForeground(4, notification);
            }
        } catch (Exception error) {
            Log.e("DailyNotificationService", "Daily notification failed", error);
        }
    }

    private final void showChecklistNotification() {
        Calendar calendar;

        try {
            DbHelper dbHelper = DbHelper.getInstance();
            List checklistNotes = dbHelper.getChecklists();
            // Only the first checklist returned is considered. A null or empty result posts
            // nothing.
            if (checklistNotes != null && checklistNotes.size() > 0) {
                Object firstNote = checklistNotes.get(0);
                String content = ((Note)firstNote).getContent();
                if (!TextUtils.isEmpty(content)) {
                    if (!TextUtils.isEmpty(content)) {
                        // The case-sensitive search for "UNCHECKED_SYM" decides the outcome.
                        // Content without the marker returns with no notification, and empty
                        // content skips the whole block.
                        if (!StringsKt.contains(content, "UNCHECKED_SYM", false)) {
                            return;
                        }
                    }

                    calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getDefault());
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    NotificationHelper.companion.createNotesChannel(this, "local_notify");
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("from_daily1", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1313, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = (new NotificationCompat.Builder(this, "local_notify"))
                            .setContentTitle(this.getString(R.string.qs))
                            .setContentText(this.getString(R.string.qr))
                            .setContentIntent(pendingIntent).setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(4)).setDefaults(2)
                            .setPriority(1).setSmallIcon(R.drawable.kn);
                    Notification notification = builder.build();
                    notificationManager.notify(4, notification);
                    notificationShown = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.startForeground(4, notification);
                    }
                }
            }
        } catch (Exception error) {
            Log.e("DailyNotificationService", "Checklist notification failed", error);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand( Intent intent,  int flags,  int startId) {
        // A null intent, a null action or an unknown action does nothing and only returns the
        // restart mode.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_NOTIFY)) {
                    notificationShown = false;
                    this.showDailyNotification();
                    if (notificationShown) {
                        AnalyticsLogger.companion.getInstance().logUserEvent("noti_daily_reminder_show");
                    }
                } else if (action.equals(ACTION_REMIND)) {
                    notificationShown = false;
                    this.showChecklistNotification();
                    if (notificationShown) {
                        AnalyticsLogger.companion.getInstance().logUserEvent("noti_checklist_reminder_show");
                    }
                } else if (action.equals(ACTION_STOP)) {
                    this.stopSelf();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
