/*
 * Pairs a list of Note objects with a boolean flag read through isFlag(). The one-argument
 * constructor leaves the flag false, and the two-argument constructor sets it explicitly. Both
 * constructors keep the caller's list reference.
 */
package app.event;

import java.util.List;

import app.util2.AppLog;
import notes.pro.android.notepad.models.Note;

public class NotesFlagEvent {

    private boolean flag = false;

    public List<Note> notes;

    public NotesFlagEvent(List<Note> notes) {
        AppLog.logDebug(this.getClass().getName());
        this.notes = notes;
    }

    public boolean isFlag() {
        return flag;
    }

    public NotesFlagEvent(List<Note> notes, boolean flag) {
        AppLog.logDebug(this.getClass().getName());
        this.notes = notes;
        this.flag = flag;
    }
}
