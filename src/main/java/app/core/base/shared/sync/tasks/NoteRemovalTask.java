/*
 * Runs on AsyncTask's background thread and deletes each given note through DbHelper. The list is
 * copied when the task is built, so later changes to the caller's list do not change what gets
 * deleted.
 */
package app.core.base.shared.sync.tasks;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Deletes the notes from the database for good. */
public class NoteRemovalTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;

    public NoteRemovalTask(List<Note> notes) {
        this.notes = new ArrayList<>(notes);
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Note note : notes) {
            DbHelper.getInstance().deleteNote(note);
        }
        return null;
    }
}
