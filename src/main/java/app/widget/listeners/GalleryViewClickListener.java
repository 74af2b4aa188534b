/*
 * Click listener holding a GalleryActivity that passes each click and its view to
 * GalleryActivity.launchPhotoEditFor.
 */
package app.widget.listeners;

import android.view.View;

import notes.pro.android.notepad.ui.activities.GalleryActivity;

public class GalleryViewClickListener implements View.OnClickListener {
    private final GalleryActivity activity;
    public GalleryViewClickListener(GalleryActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        GalleryActivity.launchPhotoEditFor(activity, view);
    }
}
