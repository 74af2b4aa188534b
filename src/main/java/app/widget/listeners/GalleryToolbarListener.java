/*
 * Click listener bound to a GalleryActivity that forwards each click and the clicked view to
 * GalleryActivity.shareImageFor.
 */
package app.widget.listeners;

import android.view.View;

import notes.pro.android.notepad.ui.activities.GalleryActivity;

public class GalleryToolbarListener implements View.OnClickListener {
    private final GalleryActivity activity;
    public GalleryToolbarListener(GalleryActivity galleryActivity) { this.activity = galleryActivity; }

    @Override
    public void onClick(View view) {
        GalleryActivity.shareImageFor(activity, view);
    }
}
