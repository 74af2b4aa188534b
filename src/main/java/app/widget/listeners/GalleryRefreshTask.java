/*
 * Runnable bound to a GalleryActivity that calls GalleryActivity.playBubbleAnimationFor on it each
 * time it runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryActivity;

public class GalleryRefreshTask implements Runnable {
    private final GalleryActivity activity;
    public GalleryRefreshTask(GalleryActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryActivity.playBubbleAnimationFor(activity);
    }
}
