/*
 * Checks how ImageSelectViewModel groups the device's images into folders. A content provider
 * registered under MediaStore's authority answers the model's query with four rows. Each row holds
 * a file path and a bucket name, and one row has a null path. The test expects an all-images entry
 * first, then one folder for each bucket, with the counts and cover path traced from those rows.
 */
package com.pridelor.libbase.ui.selector;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pridelor.libbase.ui.LocalMediaFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectViewModelTest {

    /** The device's image table, as MediaStore answers the picker's query. */
    public static class Images extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built on whatever projection the model passes in. Each row's two
            // values fill its first two columns, so the model's query is taken to ask for the path
            // and then the bucket name.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/s.png", "Screenshots"});
            // This row is expected to be skipped. That leaves three images out of four rows and
            // two in Camera.
            cursor.addRow(new Object[]{null, "Camera"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void foldersHoldEveryImageFirstThenOneFolderPerBucket() {
        // Registering Images under MediaStore.AUTHORITY routes the model's MediaStore query to it.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();

        List<LocalMediaFolder> folders = new ImageSelectViewModel(app).loadFolders();

        assertEquals(3, folders.size());
        assertEquals(app.getString(com.pridelor.libbase.R.string.text_all_images), folders.get(0).getName());
        assertEquals(3, folders.get(0).getImageCount());
        // The all-images entry counts all three surviving rows and takes the first of them, b.jpg,
        // as its cover path.
        assertEquals("/sdcard/DCIM/Camera/b.jpg", folders.get(0).getFirstImagePath());
        // The buckets follow the all-images entry, with Camera (two images) before Screenshots
        // (one).
        assertEquals("Camera", folders.get(1).getName());
        assertEquals(2, folders.get(1).getImageCount());
        assertEquals("Screenshots", folders.get(2).getName());
        assertEquals(1, folders.get(2).getImageCount());
    }
}
