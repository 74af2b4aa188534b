/*
 * Click listener bound to a GalleryActivity that forwards each click and its view to
 * GalleryActivity.showDeleteDialogFor.
 */
package app.widget.listeners;

import android.view.View;

import notes.pro.android.notepad.ui.activities.GalleryActivity;

public class GalleryClickListener implements View.OnClickListener {
    private final GalleryActivity activity;
    public GalleryClickListener(GalleryActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        GalleryActivity.showDeleteDialogFor(activity, view);
    }
}
