/*
 * Handles the reminder alarm broadcast. It resolves the note, posts a notification with a snooze
 * action and with sound and vibration taken from settings, schedules the note's next recurrence,
 * and writes its fired state back to the database. On Android O and above, every reminder deletes
 * the existing reminder channels and creates a new one whose id carries an incremented version
 * number kept in userConfig. Every step runs inside one try block, so an exception is logged and
 * the steps after it are skipped.
 */
package notes.pro.android.notepad.receiver;

import app.util2.IntentUtils;
import app.util2.AppLog;
import app.util3.AlarmScheduler;
import app.util3.TextHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.services.NotificationListener;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SnoozeActivity;
import notes.pro.android.notepad.ui.fragments.ListFragment;

import qnet.note.app.R;

/**
 * Alarm Receiver receiving Intent with broadcast actions.
 * This receiver is used for show notification on notes reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // The note comes from the id the alarm carries, else from the scheduler's static
            // lastScheduledNote. When it is null, nothing happens.
            long noteId = intent.getLongExtra("note_id", 0);
            Note note = noteId != 0 ? DbHelper.getInstance().getNote(noteId) : AlarmScheduler.lastScheduledNote;

            if(note != null){
                // The order is: show the notification, schedule the next recurrence, then save the
                // fired state. A failure in an earlier step prevents the later ones.
                showReminderNotification(context, note);
                SnoozeActivity.scheduleNextRecurrence(note);
                markReminderFired(note);
            }
        } catch (Exception error){
            AppLog.logException("Error on receiving reminder", error);
        }
    }


    /**
     * Creates view for notification and fire it.
     */
    private void showReminderNotification(Context context, Note note) {
        // Settings are read from the named preferences file in multi-process mode.
        SharedPreferences prefs = context.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);

        // Snooze action
        PendingIntent snoozePI = IntentUtils.createPendingIntent(context, SnoozeActivity.class, "action_snooze", note);

        // Postpone action
        IntentUtils.createPendingIntent(context, SnoozeActivity.class, "action_postpone", note);

        // Showing & managing notification
        PendingIntent pi = IntentUtils.createPendingIntent(context, MainActivity.class, "action_notification_click", note);
        // The note is published through ListFragment's static selectedNote field.
        ListFragment.selectedNote = note;

        // Element 0 is the title part and element 1 is the content part.
        Spanned[] titleAndContent = TextHelper.splitTitleAndContent(note);
        String title = TextHelper.getDisplayTitle(context, note, titleAndContent[0]);
        String content = titleAndContent[1].toString();

        NotificationsHelper notificationsHelper = new NotificationsHelper(context);
        String channelId = createReminderChannel(notificationsHelper);

        // Tapping the notification fires pi, which targets MainActivity with the
        // notification-click action.
        notificationsHelper.init(channelId, R.drawable.gr, title, pi)
                .setLights()
                .setContentText(content);

        // The snooze delay defaults to "10". The action label is built as the capitalized a16
        // string, then ": ", the delay, and the p5 string.
        String delay = prefs.getString("settings_notification_snooze_delay", "10");
        notificationsHelper.getBuilder().addAction(R.drawable.zp, TextHelper
                .capitalize(context.getString(R.string.a16)) + ": " + delay + context.getString(R.string.p5), snoozePI);

        applySound(notificationsHelper);

        applyVibration(prefs, notificationsHelper);

        // The note's id is used as the notification id.
        notificationsHelper.notifyWithId(note.get_id());
    }


    private void applyVibration(SharedPreferences prefs, NotificationsHelper notificationsHelper) {
        // Vibration is on when the preference has never been set.
        if (prefs.getBoolean("settings_notification_vibration", true)) {
            notificationsHelper.setDefaultVibrate();
        }
    }


    private void applySound(NotificationsHelper notificationsHelper) {
        // An empty string is passed when no custom sound is configured.
        notificationsHelper.setSound(!TextUtils.isEmpty(App.userConfig.getNotificationSound()) ? App.userConfig.getNotificationSound() : "");
    }


    // Replaces any earlier reminder channel with a freshly versioned one so sound changes take effect
    private String createReminderChannel(NotificationsHelper notificationsHelper) {
        String channelId = "notes.pro.android.notepad.reminders";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = notificationsHelper.getNotificationManager();
            // If the helper has no manager, the system notification service is fetched from the
            // app context instead.
            if (manager == null) {
                manager = (NotificationManager) (App.appContext.getSystemService(Context.NOTIFICATION_SERVICE));
            }
            if (manager != null) {
                List<NotificationChannel> notificationChannels = manager.getNotificationChannels();
                for (int i = 0; notificationChannels != null && i < notificationChannels.size(); i++) {
                    // Every channel whose id begins with the base prefix is deleted, including the
                    // unnumbered id and all earlier numbered ones.
                    if (notificationChannels.get(i).getId().startsWith("notes.pro.android.notepad.reminders")) {
                        manager.deleteNotificationChannel(notificationChannels.get(i).getId());
                    }
                }
            }

            // For example, a stored version of 3 gives the channel id
            // "notes.pro.android.notepad.reminders4", and 4 is saved back at the
            // setReminderChannelVersion call.
            long newVersion = App.userConfig.getReminderChannelVersion() + 1;
            channelId = "notes.pro.android.notepad.reminders" + newVersion;

            NotificationChannel nc = new NotificationChannel(channelId,
                    App.getAppContext2().getString(R.string.e5), NotificationManager.IMPORTANCE_HIGH);
            nc.setDescription(App.getAppContext2().getString(R.string.e4));

            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            App.userConfig.setReminderChannelVersion(newVersion);
            Uri systemDefaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // The custom sound URI is used if one is set. Otherwise the channel falls back to the
            // default ringtone URI, not the default notification sound.
            nc.setSound(!TextUtils.isEmpty(App.userConfig.getNotificationSound()) ? Uri.parse(App.userConfig.getNotificationSound()) : systemDefaultUri, att);
            nc.enableVibration(true);
            nc.enableLights(true);
            nc.setShowBadge(true);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                nc.setAllowBubbles(true);
            }
            nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (manager != null) {
                manager.createNotificationChannel(nc);
            }
        }
        // Below Android O, the unnumbered base id is returned and no channel is created.
        return channelId;
    }

    /**
     * Sets note as no more ongoing via its 'reminder_fired' property
     */

    private void markReminderFired(Note note) {
        note.setArchived(false);
        // Archived is always cleared. The fired flag is set only while NotificationListener is not
        // running, and not on a repeating reminder, whose next time is still to come.
        if (!NotificationListener.isRunning() && TextUtils.isEmpty(note.getRecurrenceRule())) {
            note.setReminderFired(true);
        }
        DbHelper.getInstance().updateNote(note, false);
    }
}
