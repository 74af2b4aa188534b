/*
 * Handles reminder notification actions and reminder picking for notes. When the intent's note_id
 * finds a note, the intent action decides what happens: dismiss plans the next repeat, snooze
 * reschedules after a delay from preferences, postpone opens a ReminderPicker, and anything else
 * opens the note in MainActivity. After any of these except pinned, the note's notification is
 * cancelled. The picker calls back into onReminderPicked and onRecurrenceReminderPicked, which
 * update currentNote or else the notes array. The static scheduleNextRecurrence finds a recurring
 * note's next time and saves the note through SaveNoteTask.
 */
package notes.pro.android.notepad.ui.activities;

import app.core.common.base.data.task.SaveNoteTask;
import notes.pro.android.notepad.utils.date2.ReminderPicker;
import app.util3.AlarmScheduler;

import app.common.util.log.Logger;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Calendar;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.util.date.RecurrenceUtils;

/**
 * Acts on the note whose id the notification's intent carries. With no such note, it opens a
 * reminder picker for the notes passed in the "note" extra.
 */
public class SnoozeActivity extends AppCompatActivity implements OnReminderPickedListener {

    /**
     * Filled only in picker mode; in notification mode currentNote is set instead, and the
     * callbacks check currentNote first.
     */
    private Note[] notes;
    private Note currentNote;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The note_id extra chooses the mode; when it names a note, the "note" extra is ignored.
        currentNote = DbHelper.getInstance().getNote(getIntent().getLongExtra("note_id", 0));
        // Notification handling runs only when note_id matched a stored note; any other intent
        // falls through to picker mode.
        if (getIntent() != null && currentNote != null) {
            SharedPreferences conf = getSharedPreferences("notes.pro.android.notepad_preferences", MODE_PRIVATE | MODE_MULTI_PROCESS);
            // Handling snoozing from a notification
            handleAction(conf);
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Object[] notesTmp = null;
                try {
                    notesTmp = (Object[]) getIntent().getExtras().get("note");
                } catch (Exception e) {
                    // A single note was passed instead of an array
                    try {
                        notesTmp = new Object[1];
                        notesTmp[0] = getIntent().getExtras().get("note");
                    } catch (Exception e1) {
                        notesTmp = null;
                    }
                }
                if (notesTmp != null) {
                    // Arrays.copyOf with Note[].class retypes the array and throws
                    // ArrayStoreException if an element is not a Note.
                    notes = Arrays.copyOf(notesTmp, notesTmp.length, Note[].class);
                }
            }
            SharedPreferences conf = getSharedPreferences("notes.pro.android.notepad_preferences", MODE_PRIVATE | MODE_MULTI_PROCESS);
            // In picker mode the picker starts one minute from now with no recurrence rule.
            postponeReminder(conf, DateHelper.oneMinuteFromNow(), null);
        }
    }

    private void handleAction(SharedPreferences conf) {
        if ("action_dismiss".equals(getIntent().getAction())) {

            // Triggers next reminders if note is recurrent
            scheduleNextRecurrence(currentNote);

            finish();

        } else if ("action_snooze".equals(getIntent().getAction())) {

            // The delay is stored as a string of minutes, so the default "10" adds 600000 ms, and
            // a non-numeric value makes parseInt throw.
            String delay = conf.getString("settings_notification_snooze_delay", "10");
            long now = Calendar.getInstance().getTimeInMillis();
            long snoozeTime = now + (Integer.parseInt(delay) * 60 * 1000);
            setReminder(snoozeTime, currentNote);

            finish();

        } else if ("action_postpone".equals(getIntent().getAction())) {
            long alarm;
            if (currentNote.getAlarm() != null) {
                // Pick the stored alarm that is closest to now (within 15 seconds)
                long dfScope = System.currentTimeMillis();
                long dfScopeTemp = System.currentTimeMillis();
                String[] alarmArray = currentNote.getAlarm().split(",");
                // The first entry within 15 s of now wins, or else the last non-empty one, so with
                // now = 100000 and "50000,95000" the result is 95000.
                for (int i = 0; i < alarmArray.length; i++) {
                    String temp = alarmArray[i];
                    if (!TextUtils.isEmpty(temp)) {
                        dfScopeTemp = Long.parseLong(temp);
                        if (Math.abs(dfScopeTemp - dfScope) < 15000L) {
                            break;
                        }
                    }
                }
                alarm = dfScopeTemp;
            } else {
                // With no stored alarm, the picker starts one hour from now.
                alarm = Calendar.getInstance().getTimeInMillis() + 3600L * 1000L;
            }
            // This branch does not finish; the activity stays open under the picker until a
            // callback closes it.
            postponeReminder(conf, alarm, currentNote.getRecurrenceRule());

        } else {

            // Any other action opens the note in MainActivity, tagged as a notification click.
            Intent snoozeIntent = new Intent(this, MainActivity.class);
            snoozeIntent.putExtra("note_id", currentNote.get_id());
            snoozeIntent.setAction("action_notification_click");
            startActivitySafely(this, snoozeIntent);
            finish();

        }

        // Only the pinned action keeps the notification; every other action, postpone included,
        // cancels it.
        if (!"action_pinned".equals(getIntent().getAction())) {
            cancelNotification(currentNote);
        }

    }

    private void postponeReminder(SharedPreferences conf, Long initTime, String currentRecurrenceRule) {
        // The activity is both context and listener, so the picked values come back to
        // onReminderPicked and onRecurrenceReminderPicked.
        ReminderPicker reminderPicker = new ReminderPicker(this, this);
        reminderPicker.openPicker(initTime, currentRecurrenceRule, null);
    }


    private static void setReminder(long alarmTime, Note note) {
        applyReminder(alarmTime, note, false);
    }

    private void cancelNotification(Note note) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification is addressed by the note id as its tag and 0 as its id.
        mNotificationManager.cancel(String.valueOf(note.get_id()), 0);
    }

    @Override
    public void onReminderPicked(long reminder) {
        AlarmScheduler.postAlarmIfFuture(String.valueOf(reminder));

        // A note found by id takes precedence; the array is updated only when no note was found.
        if (currentNote != null) {
            currentNote.setAlarm(reminder);
        } else if (notes != null) {
            for (Note note : notes) {
                note.setAlarm(reminder);
            }
        }

    }

    @Override
    public void onRecurrenceReminderPicked(String recurrenceRule) {
        if (currentNote != null) {
            currentNote.setRecurrenceRule(recurrenceRule);
            scheduleNextRecurrence(currentNote);
        } else {
            if (notes != null) {
                for (Note note : notes) {
                    note.setRecurrenceRule(recurrenceRule);
                    scheduleNextRecurrence(note);
                }
            }
            // Only picker mode returns RESULT_OK, carrying the intent this activity was started
            // with.
            setResult(RESULT_OK, getIntent());
        }
        // Both modes close here once a recurrence rule is chosen.
        finish();
    }

    /**
     * Recurring reminders set the alarm and run SaveNoteTask on the thread pool. Others are
     * scheduled through AlarmScheduler and confirmed with a toast.
     */
    private static void applyReminder(long reminder, Note note, boolean fromRecurrence) {
        // Recurring reminders go through the save task with the new alarm, while one-off reminders
        // are handed to AlarmScheduler and get a toast.
        if (fromRecurrence) {
            // Sets next notification for current note
            note.setAlarm(reminder);
            (new SaveNoteTask(false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        } else {
            AlarmScheduler.scheduleAlarm(App.getContext(), note, reminder);
            Toast.makeText(App.instance2, R.string.wj, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The base time is the stored alarm nearest now (within 15 s) or, failing that, the last
     * entry. With no stored alarm it is now. A stored time more than 15 s ahead (a snooze fired
     * before it) is the next occurrence itself and is kept. Without a recurrence rule, only the
     * SaveNoteTask task runs.
     */
    public static void scheduleNextRecurrence(Note note) {
        String recurrenceKey = note.getRecurrenceRule();
        if (!TextUtils.isEmpty(recurrenceKey)) {
            String alarm = note.getAlarm();
            long dfScope = System.currentTimeMillis();
            long dfScopeTemp = dfScope;
            if (!TextUtils.isEmpty(alarm)) {
                String[] alarmArray = alarm.split(",");
                for (int i = 0; i < alarmArray.length; i++) {
                    String temp = alarmArray[i];
                    if (!TextUtils.isEmpty(temp)) {
                        dfScopeTemp = Long.parseLong(temp);
                        if (Math.abs(dfScopeTemp - dfScope) < 15000L) {
                            break;
                        }
                    }
                }
                dfScope = dfScopeTemp;
            }

            // With now = 0 and a stored 60000, the gap is over 15000 so 60000 is kept; with a
            // stored -2000 the rule works out the next time after now.
            long nextRecurrentReminder = dfScope - System.currentTimeMillis() > 15000L ? dfScope
                    : RecurrenceUtils.nextRecurrenceAfterNow(dfScope, recurrenceKey);

            // A result of zero or less schedules nothing and does not save the note.
            if (nextRecurrentReminder > 0) {
                applyReminder(nextRecurrentReminder, note, true);
            }
        } else {
            (new SaveNoteTask(false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        }
    }

    public static void startActivitySafely(SnoozeActivity activity, Intent it) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SnoozeActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped, so nothing is started.
        if (it != null) {
            activity.startActivity(it);
        }
    }
}
