/*
 * Schedules two daily repeating broadcasts to DailyReminderReceiver: one at 21:00 with the
 * reminder action and one at 20:00 with the checklist action. Each method moves a local-time
 * calendar to the target hour, pushes it to tomorrow if that time has passed, and registers a
 * wake-up alarm with a one-day interval.
 */
package app.util3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

import notes.pro.android.notepad.receiver.DailyReminderReceiver;

public class ReminderScheduler {

    public static void scheduleReminder21(Context context, int requestCode) {
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.setTimeZone(TimeZone.getDefault());
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this gives
        // 21:00:00.000 today.
        updateTime.set(11, 21);
        updateTime.set(12, 0);
        updateTime.set(13, 0);
        updateTime.set(14, 0);
        // Example: called at 22:15, today's 21:00 has passed, so field 5 (DAY_OF_MONTH) adds a day
        // and the first alarm is tomorrow at 21:00.
        if (currentTime > updateTime.getTimeInMillis()) {
            updateTime.add(5, 1);
        }
        // The same request code and action match the existing PendingIntent, so calling again
        // replaces the alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, DailyReminderReceiver.class).setAction(DailyReminderReceiver.reminderAction), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Type 0 is RTC_WAKEUP, and 86400000 ms is one day.
            am.setRepeating(0, updateTime.getTimeInMillis(), 86400000L, pendingIntent);
        }
    }

    public static void scheduleReminder20(Context context, int requestCode) {
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.setTimeZone(TimeZone.getDefault());
        updateTime.set(11, 20);
        updateTime.set(12, 0);
        updateTime.set(13, 0);
        updateTime.set(14, 0);
        // Same roll-over rule: called at 20:30, the first alarm is tomorrow at 20:00.
        if (currentTime > updateTime.getTimeInMillis()) {
            updateTime.add(5, 1);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, DailyReminderReceiver.class).setAction(DailyReminderReceiver.checklistAction), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.setRepeating(0, updateTime.getTimeInMillis(), 86400000L, pendingIntent);
        }
    }
}
