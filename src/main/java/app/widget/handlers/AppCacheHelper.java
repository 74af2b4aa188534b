package app.widget.handlers;

import notes.pro.android.notepad.models.adapters.NoteAdapter;

public class AppCacheHelper implements NoteAdapter.DeleteListener {
    /**
     * Single shared instance; the class keeps no state of its own.
     */
    public static final AppCacheHelper instance = new AppCacheHelper();
}
