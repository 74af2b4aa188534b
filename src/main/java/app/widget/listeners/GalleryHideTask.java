package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryActivity$1;

/**
 * When run, calls showEditItemFor on the held GalleryActivity$1 instance.
 */
public class GalleryHideTask implements Runnable {
    private final GalleryActivity$1 activity;
    public GalleryHideTask(GalleryActivity$1 activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryActivity$1.showEditItemFor(activity);
    }
}
