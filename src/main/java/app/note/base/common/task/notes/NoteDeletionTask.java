package app.note.base.common.task.notes;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Deletes the notes from the database for good, on its own thread. */
public class NoteDeletionTask extends Thread {
    private final List<Note> notes;

    public NoteDeletionTask(List<Note> notes) {
        this.notes = new ArrayList<>(notes);
    }

    @Override
    public void run() {
        for (Note note : notes) {
            DbHelper.getInstance().deleteNote(note);
        }
    }
}
