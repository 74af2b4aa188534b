package com.pridelor.libbase.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pridelor.libbase.file.MediaFileManager;
import com.pridelor.libbase.ui.permission.FileUpdatePermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the user's media files. From Android R on, a file this app did not create can only be
 * deleted after the user grants write access: deleteFiles returns those, requestPermission asks for
 * them through FileUpdatePermissionActivity, which reports back through notifySuccess/notifyFailure.
 */
public class FileUpdatePermissionController {
    private static final FileUpdatePermissionController INSTANCE = new FileUpdatePermissionController();
    private PermissionCallback callback;

    public interface PermissionCallback {
        void onFailure();

        void onSuccess();
    }

    public static FileUpdatePermissionController getInstance() {
        return INSTANCE;
    }

    /** Deletes what it may; returns the paths that still exist and need the user's grant. */
    public List<String> deleteFiles(Context context, List<String> paths) {
        List<String> denied = new ArrayList<>();
        for (String path : paths) {
            try {
                MediaFileManager.getInstance().delete(context, path);
            } catch (SecurityException e) {
                // the media store row belongs to another app
            }
            if (new File(path).exists()) {
                denied.add(path);
            }
        }
        return denied;
    }

    public void requestPermission(Context context, List<String> paths, PermissionCallback callback) {
        this.callback = callback;
        FileUpdatePermissionActivity.start(context, paths);
    }

    /** Deletes a media store item once the user granted write access to it. */
    public void delete(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }

    public void notifySuccess() {
        PermissionCallback c = callback;
        callback = null;
        if (c != null) c.onSuccess();
    }

    public void notifyFailure() {
        PermissionCallback c = callback;
        callback = null;
        if (c != null) c.onFailure();
    }

    public static Uri getImageUriForFile(Context context, File file) {
        return findUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
    }

    public static Uri getVideoUriForFile(Context context, File file) {
        return findUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
    }

    private static Uri findUri(Context context, Uri table, File file) {
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        }
        return null;
    }
}
