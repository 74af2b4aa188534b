/*
 * Shared NoteAdapter.DeleteListener instance; this class adds no members of its own.
 */
package app.widget.handlers;

import notes.pro.android.notepad.models.adapters.NoteAdapter;

public class EmptyDeleteListener implements NoteAdapter.DeleteListener {
    public static final EmptyDeleteListener instance = new EmptyDeleteListener();
}
