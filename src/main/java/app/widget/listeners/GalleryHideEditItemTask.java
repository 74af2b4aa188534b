/*
 * Defers hiding the gallery's edit item. The listener is captured at construction and is handed to
 * GalleryPageChangeListener's static hideEditItemFor only when this runnable runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.GalleryPageChangeListener;

/**
 * When run, calls hideEditItemFor on the held GalleryPageChangeListener instance.
 */
public class GalleryHideEditItemTask implements Runnable {
    private final GalleryPageChangeListener pageChangeListener;
    public GalleryHideEditItemTask(GalleryPageChangeListener pageChangeListener) { this.pageChangeListener = pageChangeListener; }

    @Override
    public void run() {
        GalleryPageChangeListener.hideEditItemFor(pageChangeListener);
    }
}
