/*
 * Callback handed the Note once it has been saved.
 */
package notes.pro.android.notepad.models.listeners;

import notes.pro.android.notepad.models.Note;

public interface OnNoteSaved {
    void onNoteSaved(Note note);
}
