package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryActivity$1;

/**
 * When run, calls hideEditItemFor on the held GalleryActivity$1 instance.
 */
public class GalleryDelayedTask implements Runnable {
    private final GalleryActivity$1 activity;
    public GalleryDelayedTask(GalleryActivity$1 activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryActivity$1.hideEditItemFor(activity);
    }
}
