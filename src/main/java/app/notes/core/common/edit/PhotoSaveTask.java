/*
 * Runnable that keeps an activity and a file and, when run, passes both to the static
 * PhotoEditActivity.finishWithImage; nothing happens until run is called.
 */
package app.notes.core.common.edit;

import java.io.File;

import notes.pro.android.notepad.edit.PhotoEditActivity;

public class PhotoSaveTask implements Runnable {

    private final PhotoEditActivity activity;
    private final File file;

    public PhotoSaveTask(PhotoEditActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        PhotoEditActivity.finishWithImage(activity, file);
    }
}
