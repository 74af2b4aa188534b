/*
 * Runnable bound to a GalleryActivity that calls GalleryActivity.showEditItemFor on it when run,
 * so the call can be deferred.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryActivity;

public class GalleryCleanupTask implements Runnable {
    private final GalleryActivity activity;
    public GalleryCleanupTask(GalleryActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryActivity.showEditItemFor(activity);
    }
}
