package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryPageChangeListener;

/**
 * When run, calls showEditItemFor on the held GalleryPageChangeListener instance.
 */
public class GalleryHideTask implements Runnable {
    private final GalleryPageChangeListener activity;
    public GalleryHideTask(GalleryPageChangeListener activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryPageChangeListener.showEditItemFor(activity);
    }
}
