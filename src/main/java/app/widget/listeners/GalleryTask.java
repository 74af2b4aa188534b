/*
 * Runnable that calls GalleryActivity.showBubbleFor on the held activity each time it runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryActivity;

public class GalleryTask implements Runnable {
    private final GalleryActivity activity;
    public GalleryTask(GalleryActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryActivity.showBubbleFor(activity);
    }
}
