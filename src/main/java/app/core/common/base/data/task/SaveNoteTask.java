package app.core.common.base.data.task;

import android.os.AsyncTask;

import app.util3.AlarmScheduler;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;

/**
 * Saves a note off the main thread, arms its reminders that lie ahead, then hands the saved note
 * to the listener, if any, on the main thread.
 */
public class SaveNoteTask extends AsyncTask<Note, Void, Note> {
    private final OnNoteSaved onNoteSaved;
    private final boolean updateLastModification;

    public SaveNoteTask(boolean updateLastModification) {
        this(null, updateLastModification);
    }

    public SaveNoteTask(OnNoteSaved onNoteSaved, boolean updateLastModification) {
        this.onNoteSaved = onNoteSaved;
        this.updateLastModification = updateLastModification;
    }

    @Override
    protected Note doInBackground(Note... notes) {
        Note note = DbHelper.getInstance().updateNote(notes[0], updateLastModification);
        AlarmScheduler.scheduleAlarms(App.getAppContext(), note);
        return note;
    }

    @Override
    protected void onPostExecute(Note note) {
        if (onNoteSaved != null) {
            onNoteSaved.onNoteSaved(note);
        }
    }
}
