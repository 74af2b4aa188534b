/*
 * Moves a batch of notes into one category off the main thread: the constructor snapshots the
 * list, then doInBackground sets each note's category and saves it through DbHelper, in list
 * order.
 */
package core.app.common.base.data.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;

/** Puts the notes in the category (none when null) and saves them. */
public class MoveNotesToCategoryTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final Category category;

    public MoveNotesToCategoryTask(List<Note> notes, Category category) {
        // Copying the list keeps the background loop from seeing additions or removals the caller
        // makes after construction.
        this.notes = new ArrayList<>(notes);
        this.category = category;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (Note note : notes) {
            note.setCategory(category);
            DbHelper.getInstance().updateNote(note, false);
        }
        return null;
    }
}
