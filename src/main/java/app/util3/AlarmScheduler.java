/*
 * Schedules exact wake-up alarms for a note through AlarmManager, each sending a broadcast to
 * AlarmReceiver with the note id. scheduleAlarms splits the note's comma-separated alarm string
 * into epoch-millisecond times and passes each one to scheduleAlarm, which ignores past times.
 * cancelAlarm rebuilds a matching PendingIntent from the same request code to remove it.
 */
package app.util3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Calendar;

import app.util.date.DateFormatter;
import notes.pro.android.notepad.utils.date2.DateHelper;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.receiver.AlarmReceiver;

import qnet.note.app.R;

public class AlarmScheduler {
    /**
     * Set on each call that actually schedules an alarm; calls with past times leave it unchanged.
     */
    public static Note lastScheduledNote;

    public static void scheduleAlarm(Context context, Note note, long datetime) {
        if (DateHelper.isFuture(datetime)) {
            Intent intent = new Intent(context, AlarmReceiver.class).putExtra("note_id", note.get_id());
            lastScheduledNote = note;

            // FLAG_CANCEL_CURRENT replaces any pending broadcast with the same request code, so
            // for one note the last future time scheduled wins.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, requestCode(note), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setExact(AlarmManager.RTC_WAKEUP, datetime, pendingIntent);
        }
    }

    public static void scheduleAlarms(Context context, Note note) {
        if (note.getAlarm() != null) {
            // For example "1700000000000,,abc" gives three entries: the first is scheduled, the
            // empty one is skipped and the non-numeric one is caught below.
            String[] alarm_times = note.getAlarm().split(",");
            for (int i = 0; i < alarm_times.length; i++) {
                if (!TextUtils.isEmpty(alarm_times[i])) {
                    try {
                        long time = Long.parseLong(alarm_times[i]);
                        scheduleAlarm(context, note, time);
                    } catch (NumberFormatException e) {
                        // Malformed alarm entries are skipped
                    }
                }
            }
        }
    }

    public static void postAlarmIfFuture(final String alarmTime) {
        if (alarmTime != null) {
            // Non-numeric input throws here; only times strictly after now are posted, on the main
            // looper.
            long milliseconds = Long.parseLong(alarmTime);
            long curTime = Calendar.getInstance().getTimeInMillis();
            if (milliseconds > curTime) {
                Handler handler = new Handler(App.getAppContext2().getMainLooper());
                handler.post(new DelayedTask(milliseconds));
            }
        }
    }

    public static void showAlarmMessage(long datetime) {
        showAlarmToast(datetime);
    }

    private static void showAlarmToast(long datetime) {
        String msg = App.getAppContext2().getString(R.string.at) + " "
                + DateFormatter.formatDateTime(App.getAppContext2(), datetime);
        Toast.makeText(App.getAppContext2(), msg, Toast.LENGTH_LONG).show();
    }

    public static int requestCode(Note note) {
        // Uses the creation value when present, otherwise the current time in seconds, narrowed to
        // int.
        return (int) (note.getCreation() != null ?
                note.getCreation() :
                Calendar.getInstance().getTimeInMillis() / 1000);
    }

    public static void cancelAlarm(Context context, Note note) {
        if (!TextUtils.isEmpty(note.getAlarm())) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent2 = new Intent(context, AlarmReceiver.class);
            // Extras are ignored when PendingIntents are matched, so this intent without the note
            // id matches scheduleAlarm's when the request codes are equal.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    requestCode(note), intent2, 0);
            am.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
