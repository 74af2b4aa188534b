/*
 * Re-arms the alarms of every note whose reminder has not yet fired, doing the work in a
 * background job. startRestoreService queues the job through JobIntentService on Android O and
 * later, and starts it as a plain service on older versions. onHandleWork then loads the pending
 * notes from the database and schedules each one's alarms.
 */
package notes.pro.android.notepad.async;

import app.util3.AlarmScheduler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.BaseActivity;

public class AlarmRestoreOnRebootService extends JobIntentService {
    public static void startRestoreService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // JobIntentService needs every enqueue for the same service class to use the same job
            // ID, so this 1 must stay fixed.
            enqueueWork(context, AlarmRestoreOnRebootService.class, 1, intent);
        } else {
            context.startService(new Intent(context, AlarmRestoreOnRebootService.class));
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        BaseActivity.initTheme(getApplicationContext());
        List<Note> notes = DbHelper.getInstance().getNotesWithReminderNotFired();
        for (Note note : notes) {
            AlarmScheduler.scheduleAlarms(App.getAppContext(), note);
        }
    }
}
