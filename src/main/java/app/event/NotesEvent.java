/*
 * Wraps a list of Note objects in a public field, keeping the caller's list reference, and logs
 * its class name when constructed.
 */
package app.event;

import java.util.List;

import app.util2.AppLog;
import notes.pro.android.notepad.models.Note;

public class NotesEvent {

    public List<Note> notes;

    public NotesEvent(List<Note> notes) {
        AppLog.logDebug(this.getClass().getName());
        this.notes = notes;
    }

}
