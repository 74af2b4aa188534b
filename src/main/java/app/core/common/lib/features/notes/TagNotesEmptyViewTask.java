/*
 * Wraps a TagNotesActivity in a Runnable, so that running it calls
 * TagNotesActivity.callUpdateEmptyView on the activity held here.
 */
package app.core.common.lib.features.notes;

import notes.pro.android.notepad.ui.activities.TagNotesActivity;

public class TagNotesEmptyViewTask implements Runnable {
    private final TagNotesActivity activity;

    public TagNotesEmptyViewTask(TagNotesActivity tagNotesActivity) {
        this.activity = tagNotesActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagNotesActivity.callUpdateEmptyView(this.activity);
    }
}
