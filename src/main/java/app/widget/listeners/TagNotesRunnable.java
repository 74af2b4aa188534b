package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.TagNotesActivity;

/**
 * Captures the activity so its empty view can be updated later, when this runs.
 */
public class TagNotesRunnable implements Runnable {
    private final TagNotesActivity activity;

    public TagNotesRunnable(TagNotesActivity tagNotesActivity) {
        this.activity = tagNotesActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagNotesActivity.callUpdateEmptyView(this.activity);
    }
}
