/*
 * Tests reminders end to end under Robolectric. Notes with alarms are saved and AlarmScheduler
 * schedules them. Firing means sending the shadowed alarm's PendingIntent and idling the main
 * looper. The notification, tagged with the note id, is then checked, along with its snooze action
 * opened through SnoozeActivity, and the stored alarm and fired flag. fireDaily sets the
 * dailyAlarm field that tomorrow() reads, so tomorrow() must be called after it. The boot test
 * cancels every alarm and then runs the restore service by hand.
 */
package notes.pro.android.notepad.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.util3.AlarmScheduler;
import notes.pro.android.notepad.async.AlarmRestoreOnRebootService;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SnoozeActivity;
import notes.pro.android.notepad.ui.fragments.ListFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabases() throws ReflectiveOperationException {
        FreshDatabases.open();
    }

    @After
    public void forgetListeners() throws Exception {
        ListFragmentTest.forgetLoginListeners();
    }

    private Note saveNote(String title, long alarm) {
        Note note = new Note();
        // Creation is set from the alarm, so notes with different alarms also get different
        // creation values.
        note.setCreation(alarm - 86_400_000L);
        note.setTitle(title);
        note.setContent(title + " today");
        note.setAlarm(alarm);
        return DbHelper.getInstance().updateNote(note, true);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private Notification shown(Note note) {
        // Reminder notifications are looked up by tag, the note id as a string, with id 0.
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(String.valueOf(note.get_id()), 0);
    }

    private long dailyAlarm;

    /** "Stretch", a daily reminder, fires when due; its next time is the same hour tomorrow. */
    private Note fireDaily() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so the firing finishes within send().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Rounded down to the whole second, then 2 s added. For example, now = 10_123 ms gives
        // 12_000 ms, between 1 and 2 s ahead. The whole-second value lets tomorrow() compute the
        // exact next trigger.
        dailyAlarm = (System.currentTimeMillis() / 1000L + 2) * 1000L; // due in a second or two: it fires on time
        Note daily = saveNote("Stretch", dailyAlarm);
        daily.setRecurrenceRule("FREQ=DAILY");
        // The rule is stored before scheduling, so the firing sees a repeating note.
        DbHelper.getInstance().updateNote(daily, false);
        AlarmScheduler.scheduleAlarms(context, daily);
        // Sending the PendingIntent fires the alarm at once, without advancing the clock.
        alarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return daily;
    }

    private long tomorrow() {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(dailyAlarm);
        // Adding a calendar day in the default zone keeps the same local hour even across a
        // daylight-saving change, where adding 86_400_000 ms would not.
        next.add(Calendar.DAY_OF_MONTH, 1);
        return next.getTimeInMillis();
    }

    @Test
    public void eachAlarmShowsItsOwnNoteAndItsTapAndSnoozeActOnIt() throws Exception {
        long now = System.currentTimeMillis();
        Note milk = saveNote("Buy milk", now + 3_600_000L);
        Note call = saveNote("Call Ann", now + 7_200_000L);
        AlarmScheduler.scheduleAlarms(context, milk);
        AlarmScheduler.scheduleAlarms(context, call);
        // One alarm per note, two in all.
        assertEquals(2, alarms().size());

        for (ScheduledAlarm alarm : alarms()) {
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (Note note : new Note[]{milk, call}) {
            Notification shown = shadowOf(manager).getNotification(String.valueOf(note.get_id()), 0);
            assertNotNull(note.getTitle(), shown);
            assertEquals(note.getTitle(), shown.extras.getString(Notification.EXTRA_TITLE));
            // Each reminder notification carries exactly one action, the snooze.
            assertEquals(1, shown.actions.length);
            assertEquals("action_snooze", shadowOf(shown.actions[0].actionIntent).getSavedIntent().getAction());
            // The fired flag is written to the database, not only kept on the object.
            assertTrue(DbHelper.getInstance().getNote(note.get_id()).isReminderFired());
        }

        // After the second alarm, the first one's notification still opens and snoozes its own note.
        Notification first = shown(milk);
        // Opening MainActivity with the notification's tap intent must set the static editingNote
        // to milk, not to the note whose alarm fired last.
        Robolectric.buildActivity(MainActivity.class, shadowOf(first.contentIntent).getSavedIntent()).setup();
        assertEquals(milk.get_id(), MainActivity.editingNote.get_id());
        Robolectric.buildActivity(SnoozeActivity.class, shadowOf(first.actions[0].actionIntent).getSavedIntent()).create();
        // Snoozing removes only its own note's notification.
        assertNull(shown(milk));
        assertNotNull(shown(call));
    }

    @Test
    public void snoozeRemindsAgainAfterTheDelay() throws Exception {
        Note tea = saveNote("Tea", System.currentTimeMillis() + 3_600_000L);
        AlarmScheduler.scheduleAlarms(context, tea);
        alarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(String.valueOf(tea.get_id()), 0);

        long before = System.currentTimeMillis();
        Robolectric.buildActivity(SnoozeActivity.class,
                shadowOf(shown.actions[0].actionIntent).getSavedIntent()).create();
        // The snooze's alarm is the last one scheduled.
        long at = alarms().get(alarms().size() - 1).triggerAtTime;
        // The trigger must be 600_000 ms (10 minutes) after the snooze. The bounds bracket the
        // moment SnoozeActivity ran, so clock movement during the test is allowed for.
        assertTrue(at >= before + 600_000L && at <= System.currentTimeMillis() + 600_000L);
    }

    @Test
    public void aRepeatingReminderSchedulesItsNextTime() throws Exception {
        Note daily = fireDaily();
        assertEquals(tomorrow(), alarms().get(alarms().size() - 1).triggerAtTime);
        // The stored alarm is a string of the next trigger's milliseconds.
        assertEquals(String.valueOf(tomorrow()), DbHelper.getInstance().getNote(daily.get_id()).getAlarm());
    }

    @Test
    public void aSnoozedRepeatingReminderStillComesTomorrow() throws Exception {
        Note daily = fireDaily();
        Robolectric.buildActivity(SnoozeActivity.class,
                shadowOf(shown(daily).actions[0].actionIntent).getSavedIntent()).create();
        // One alarm per note: the snooze's alarm took tomorrow's place; now it fires.
        alarms().get(alarms().size() - 1).operation.send();
        // Firing the snoozed alarm must reschedule the repeating note for tomorrow, not for a day
        // after the snooze.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.valueOf(tomorrow()), DbHelper.getInstance().getNote(daily.get_id()).getAlarm());
        assertEquals(tomorrow(), alarms().get(alarms().size() - 1).triggerAtTime);
    }

    @Test
    public void bootSchedulesTheRemindersNotYetFiredAndTheNextOfARepeatingOne() throws Exception {
        fireDaily();
        AlarmManager manager = context.getSystemService(AlarmManager.class);
        for (ScheduledAlarm alarm : alarms()) {
            // Cancelling through AlarmManager empties the shadow's list, so only what the restore
            // schedules is counted below.
            manager.cancel(alarm.operation); // a reboot drops every alarm
        }
        long now = System.currentTimeMillis();
        saveNote("Water plants", now + 3_600_000L);
        Note fired = saveNote("Old one", now + 7_200_000L);
        fired.setReminderFired(true);
        // Marked fired, so the restore must skip it despite its future alarm.
        DbHelper.getInstance().updateNote(fired, false);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver queues the restore as a job; the system then runs its work.
        assertEquals(1, context.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().size());
        // The queued job's work is run directly with an empty intent.
        org.robolectric.Robolectric.setupService(AlarmRestoreOnRebootService.class).onHandleWork(new Intent());

        // Two alarms: "Water plants" and Stretch's next day. "Old one" is left out.
        assertEquals(2, alarms().size());
        assertEquals(now + 3_600_000L, alarms().get(0).triggerAtTime);
        assertEquals(tomorrow(), alarms().get(1).triggerAtTime);
    }
}
