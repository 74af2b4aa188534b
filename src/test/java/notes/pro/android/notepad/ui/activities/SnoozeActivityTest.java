/*
 * Tests for SnoozeActivity, which acts on a reminder according to the action of the intent that
 * starts it ("action_dismiss", "action_snooze" or "action_postpone") and its "note_id" extra. Each
 * test saves a note through DbHelper, starts the activity with fire, and then checks the posted
 * notifications, the next scheduled alarm, or the alarm and recurrence rule stored on the note.
 * The database is emptied before each test, so notes and alarms from one test never reach another.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

@RunWith(RobolectricTestRunner.class)
public class SnoozeActivityTest {

    @Before
    public void setUp() {
        // Gives each test an empty database, so the only notes are the ones it saves.
        BackupAndRestoreActivityTest.emptyDatabase();
    }

    /**
     * Starts the activity with an action-only intent carrying the note id, then idles so its
     * background work finishes before any assertion.
     */
    private static SnoozeActivity fire(String action, Note note) throws Exception {
        SnoozeActivity activity = Robolectric.buildActivity(SnoozeActivity.class,
                new Intent(action).putExtra("note_id", note.get_id())).setup().get();
        BackupAndRestoreActivityTest.idle();
        return activity;
    }

    @Test
    public void firedReminderIsDismissedSnoozedAndPostponed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Note note = new Note();
        note.setTitle("Dentist");
        // An alarm one second in the past makes the reminder one that has already fired.
        long fired = System.currentTimeMillis() - 1000;
        note.setAlarm(fired);
        // updateNote with true returns the saved note; reassigning keeps the id that fire needs.
        note = DbHelper.getInstance().updateNote(note, true);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is tagged with the note id as a string and uses id 0; after dismiss the
        // test expects no notification at all.
        notifications.notify(String.valueOf(note.get_id()), 0, new Notification());

        assertTrue(fire("action_dismiss", note).isFinishing());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // now is read before snoozing so that the window below covers the time the activity takes.
        long now = System.currentTimeMillis();
        assertTrue(fire("action_snooze", note).isFinishing());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long snoozedTo = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // Snooze must land ten minutes ahead: at least now + 600000 ms and less than now + 660000
        // ms, leaving one minute of slack.
        assertTrue(snoozedTo >= now + 10 * 60000L && snoozedTo < now + 11 * 60000L);

        SnoozeActivity postponed = fire("action_postpone", note);
        // Postponing shows a TimePickerDialog instead of finishing at once; the activity finishes
        // only after OK.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        // Two hours ahead; Calendar rolls past midnight by itself, and only hour and minute reach
        // the picker.
        later.add(Calendar.HOUR_OF_DAY, 2);
        picker.updateTime(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackupAndRestoreActivityTest.idle();
        assertTrue(postponed.isFinishing());
        String saved = DbHelper.getInstance().getNote(note.get_id()).getAlarm();
        // The message is the stored value; the check passes as long as the stored alarm no longer
        // contains the old fired time.
        assertTrue(saved, !saved.contains(String.valueOf(fired)));
    }

    @Test
    public void aPostponedRepeatingReminderKeepsItsRepeat() throws Exception {
        Note note = new Note();
        note.setTitle("Gym");
        note.setAlarm(System.currentTimeMillis() - 1000);
        note.setRecurrenceRule("FREQ=DAILY");
        note = DbHelper.getInstance().updateNote(note, true);

        fire("action_postpone", note);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Accepts the picker's preset time unchanged; the assertion is that postponing keeps the
        // daily rule.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackupAndRestoreActivityTest.idle();
        assertEquals("FREQ=DAILY", DbHelper.getInstance().getNote(note.get_id()).getRecurrenceRule());
    }

    @Test
    public void postponingAReminderWithNoAlarmOffersAnHourFromNow() throws Exception {
        Note note = new Note();
        note.setTitle("Call");
        note = DbHelper.getInstance().updateNote(note, true);

        long now = System.currentTimeMillis();
        fire("action_postpone", note);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackupAndRestoreActivityTest.idle();
        // The stored alarm is parsed as epoch milliseconds; a non-numeric value would throw
        // NumberFormatException.
        long saved = Long.parseLong(DbHelper.getInstance().getNote(note.get_id()).getAlarm());
        // With no alarm set, the preset is an hour ahead, accepted within 59 to 61 minutes of now.
        assertTrue(saved >= now + 59 * 60000L && saved <= now + 61 * 60000L);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void postponingOnA12HourClockOffersA12HourPicker() throws Exception {
        // Sets the system time format to 12-hour under the zh-rCN configuration; the picker must
        // follow this setting.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, "12");
        Note note = new Note();
        note.setTitle("Dentist");
        note.setAlarm(System.currentTimeMillis() - 1000);
        note = DbHelper.getInstance().updateNote(note, true);

        fire("action_postpone", note);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(picker).getIs24HourView());
    }
}
