package app.util3;

import android.app.Activity;
import android.net.Uri;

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
        NoteImageShare.shareImageUri(uri, activity);
    }
}
