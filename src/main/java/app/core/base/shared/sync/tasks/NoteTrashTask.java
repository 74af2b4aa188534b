package app.core.base.shared.sync.tasks;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.util3.AlarmScheduler;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/**
 * Moves the notes to the trash (trash true, their reminders cancelled) or back out of it, in the
 * database.
 */
public class NoteTrashTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final boolean trash;

    public NoteTrashTask(List<Note> notes, boolean trash) {
        this.notes = new ArrayList<>(notes);
        this.trash = trash;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Note note : notes) {
            if (trash) {
                AlarmScheduler.cancelAlarm(App.getAppContext2(), note);
            }
            DbHelper.getInstance().trashNote(note, trash);
        }
        return null;
    }
}
