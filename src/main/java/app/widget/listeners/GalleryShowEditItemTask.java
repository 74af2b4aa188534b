/*
 * Defers showing the gallery's edit item. The listener is captured at construction and is handed
 * to GalleryPageChangeListener's static showEditItemFor only when this runnable runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryPageChangeListener;

/**
 * When run, calls showEditItemFor on the held GalleryPageChangeListener instance.
 */
public class GalleryShowEditItemTask implements Runnable {
    private final GalleryPageChangeListener pageChangeListener;
    public GalleryShowEditItemTask(GalleryPageChangeListener pageChangeListener) { this.pageChangeListener = pageChangeListener; }

    @Override
    public void run() {
        GalleryPageChangeListener.showEditItemFor(pageChangeListener);
    }
}
