package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryPageChangeListener;

/**
 * When run, calls hideEditItemFor on the held GalleryPageChangeListener instance.
 */
public class GalleryDelayedTask implements Runnable {
    private final GalleryPageChangeListener activity;
    public GalleryDelayedTask(GalleryPageChangeListener activity) { this.activity = activity; }

    @Override
    public void run() {
        GalleryPageChangeListener.hideEditItemFor(activity);
    }
}
