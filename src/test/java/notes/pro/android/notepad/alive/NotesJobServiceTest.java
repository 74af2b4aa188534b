/*
 * Checks, under Robolectric, that SyncScheduler queues NotesJobService and that running the job by
 * hand posts notification 4, whose tap opens EditActivity. createNoteNudgeAt fakes the local hour
 * by replacing the default time zone and sets the user config before each run. Because it changes
 * global state, @After puts the zone back. The notification is expected at noon with an empty
 * database, and not at 22:00 or once a note is saved.
 */
package notes.pro.android.notepad.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notepad.core.module.sync.SyncScheduler;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.EditActivity;

@RunWith(RobolectricTestRunner.class)
public class NotesJobServiceTest {
    /**
     * Captured when the test instance is built, before any test swaps the default zone, so
     * restoreZone can put the real one back.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshDatabases() throws ReflectiveOperationException {
        // Closes and clears the helper singletons, so the note count starts from an empty database
        // in this test's data folder.
        FreshDatabases.open();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Runs the job at the given local hour for a user who installed 16 hours ago. */
    private Notification createNoteNudgeAt(int hour) {
        // Whole hours since the epoch, modulo 24, give the current UTC hour.
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        // The offset is kept between -12 and +11 hours, so local time lands on the asked hour.
        // Example: hour 12 at 03 UTC gives (12-3+36)%24-12 = 9, and UTC+9 shows 12. The +36 keeps
        // the sum positive, since hour - utcHour can be as low as -23.
        TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3_600_000, "local"));
        App.userConfig.setNewUser(false);
        App.userConfig.setAppNotificationSwitch(true);
        App.userConfig.setFirstTime(System.currentTimeMillis() - 16 * 3_600_000L);
        // The job is started directly with null parameters instead of waiting for the scheduler.
        Robolectric.setupService(NotesJobService.class).onStartJob(null);
        // Runs work the job posted to the main thread before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was posted under id 4, which is what the negative assertions rely on.
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(4);
    }

    @Test
    public void userWithoutNotesAfter15HoursGetsTheCreateNoteNudgeThatOpensTheEditor() {
        SyncScheduler.scheduleJob(context);
        // Only the first pending job is checked, so it must be the one scheduleJob just added.
        JobInfo job = context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(NotesJobService.class.getName(), job.getService().getClassName());

        Intent opens = shadowOf(createNoteNudgeAt(12).contentIntent).getSavedIntent();
        assertEquals(EditActivity.class.getName(), opens.getComponent().getClassName());
        // The default 0 makes a missing extra fail the assertion.
        assertEquals(1, opens.getIntExtra("click_create_note_notification", 0));
    }

    @Test
    public void theCreateNoteNudgeKeepsToDaytimeAndToUsersWithoutNotes() {
        // 22:00 with no notes must post nothing.
        assertNull(createNoteNudgeAt(22));
        Note note = new Note();
        note.setTitle("First");
        // With one note saved, even noon must post nothing.
        DbHelper.getInstance().updateNote(note, true);
        assertNull(createNoteNudgeAt(12));
    }
}
