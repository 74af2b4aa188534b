/*
 * Stateless NoteAdapter.DeleteListener shared through INSTANCE that declares no methods of its
 * own.
 */
package app.widget.listeners;

import notes.pro.android.notepad.models.adapters.NoteAdapter;

public class QuietDeleteListener implements NoteAdapter.DeleteListener {
    public static final QuietDeleteListener INSTANCE = new QuietDeleteListener();
}
