package app.util3;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.widget.popup.base.callback.ViewActions;

/**
 * Defers NoteImageShare.shareImageUri for this uri and activity until run is called.
 */
public class ImageSaveRunnable implements Runnable {
    private final Activity activity;
    private final Uri uri;

    public ImageSaveRunnable(Uri uri, Activity activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The editor's loading dialog, shown while the picture was drawn, is dismissed before the chooser covers the screen.
        if (activity instanceof FragmentActivity) {
            Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("detail");
            if (detail instanceof ViewActions) {
                ((ViewActions) detail).hide();
            }
        }
        NoteImageShare.shareImageUri(uri, activity);
    }
}
