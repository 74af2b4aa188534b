/*
 * Sets each note's archived flag in memory as soon as the task is built, then writes that state
 * for each note through the shared DbHelper on a background thread.
 */
package app.task.note;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Archives the notes (archive true) or takes them out of the archive, in the database. */
public class NoteRemoveTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final boolean archive;

    public NoteRemoveTask(List<Note> notes, boolean archive) {
        // A copy, so later changes to the caller's list don't change which notes get written.
        this.notes = new ArrayList<>(notes);
        this.archive = archive;
        for (Note note : this.notes) {
            note.setArchived(archive);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Note note : notes) {
            DbHelper.getInstance().archiveNote(note, archive);
        }
        return null;
    }
}
