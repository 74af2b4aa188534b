/*
 * Adds a download action to the gallery that copies the attachment on the current page out of the
 * app's private files folder into DCIM under a folder named after the app. The copy runs on a
 * fresh worker thread, and the main-looper handler brings its toasts and the media scan back to
 * the UI thread. A grant of write-storage permission starts the same download again, and a denial
 * shows a toast.
 */
package notes.pro.android.notepad.ui.activities;

import app.util3.FileUriUtils;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import qnet.note.app.R;

public class QnetGalleryActivity extends GalleryActivity {
    private static final String TAG = "QnetGalleryActivity";
    /**
     * Bound to the main looper so that work posted from the copy thread, such as toasts and
     * MediaScannerConnection calls, runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void onDownloadClicked(View view) {
        downloadCurrentImage();
    }

    private void downloadCurrentImage() {
        // Each click starts a new thread, and the lock in saveCurrentImage makes overlapping
        // clicks run one after another.
        new Thread(() -> saveCurrentImage()).start();
    }


    private void saveCurrentImage() {
        // Locking on the activity keeps two threads from both finding the target missing and then
        // both copying to it.
        synchronized (QnetGalleryActivity.this) {
            // A page index past the end of the list means there is nothing to save, so the method
            // returns with no toast.
            if (mViewPager.getCurrentItem() >= attachments.size()) {
                return;
            }
            String path = FileUriUtils.attachmentToUri(attachments.get(mViewPager.getCurrentItem())).getPath();
            QLog.debug(TAG, "path : " + path);
            // Only the last path segment is kept, so "/x/files/a.jpg" gives "a.jpg", and the
            // source is looked up by that name directly under getFilesDir().
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            File projectFile = new File(getFilesDir(), fileName);
            if (!projectFile.exists()) {
                return;
            }
            QLog.debug(TAG, "FilePath : " + projectFile.getAbsolutePath());
            File projectDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File targetFile = new File(projectDir, getResources().getString(R.string.app_name) + File.separator + fileName);
            // When the target already exists, the copy and the scan are skipped but the success
            // toast is still posted.
            if (!targetFile.exists()) {
                // Copy the image into the public DCIM folder
                try {
                    // The app-name folder under DCIM is created first, because Files.copy needs an
                    // existing parent directory.
                    targetFile.getParentFile().mkdirs();
                    Files.copy(projectFile.toPath(), targetFile.toPath());
                } catch (IOException e) {
                    QLog.debug(TAG, "copy failed : " + e);
                    handler.post(() -> ToastUtils.showToast(this, R.string.iy));
                    // Returning here skips both the scan and the success toast after a failed
                    // copy.
                    return;
                }
                handler.post(() -> scanSavedFile(targetFile));
            }
            handler.post(() -> showDownloadSuccess());

        }
    }

    @Override
    public void notifyPermissionsDenied(String... deniedPermissions) {
        super.notifyPermissionsDenied(deniedPermissions);
        ToastUtils.showToast(this, R.string.image_download_permission_denied);
    }

    @Override
    public void onPermissionsGranted(String... granted) {
        super.onPermissionsGranted(granted);
        for (String permission : granted) {
            // Only a write-storage grant restarts the download; other granted permissions are
            // ignored here.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                downloadCurrentImage();
            }

        }
    }

    @Override
    public void scanMediaFile(String pathToSave) {
        // Passing null mime types lets the scanner work out the type itself, and the callback only
        // logs.
        MediaScannerConnection.scanFile(this, new String[]{pathToSave}, null,
                (path, uri) -> onScanCompleted(pathToSave, path, uri));
    }

    private void onScanCompleted(String pathToSave, String path, Uri uri) {
        QLog.debug(getClass().getSimpleName(), "保存到相册成功 scan : " + pathToSave);
    }

    private void scanSavedFile(File targetFile) {
        scanMediaFile(targetFile.getAbsolutePath());
    }

    private void showDownloadSuccess() {
        ToastUtils.showToast(this, R.string.image_download_success);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View llDownload = findViewById(R.id.ll_download);
        // The inflated layout may have no download button, and in that case no listener is
        // attached.
        if (null != llDownload) {
            llDownload.setOnClickListener(v -> onDownloadClicked(v));
        }

    }

}
