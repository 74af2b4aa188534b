/*
 * Runs one synchronous MediaStore query over external images, keeping rows whose size is above
 * zero, sorted by modified time newest first. It builds the folders in a single pass. Each image
 * goes both into the "all" folder and into the folder for its bucket name, so every folder keeps
 * the query's order.
 */
package com.pridelor.libbase.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pridelor.libbase.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore, newest first, and groups them by folder. The first
 * folder holds every image.
 */
public class LocalMediaLoader {
    private final Context context;
    private final PictureSelectionConfig config;

    public LocalMediaLoader(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public List<LocalMediaFolder> scan() {
        LocalMediaFolder all = new LocalMediaFolder(context.getString(R.string.text_all_images));
        // LinkedHashMap keeps buckets in the order their first, newest image appeared, so folders
        // are listed by their newest image.
        Map<String, LocalMediaFolder> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor ends the loop at once, and only the empty "all" folder is returned.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // Rows with no file path are skipped entirely and counted in no folder.
                if (path == null) continue;
                LocalMedia media = new LocalMedia(path);
                all.getImages().add(media);
                // Images with no bucket name share one folder named by the empty string.
                if (bucket == null) bucket = "";
                LocalMediaFolder folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new LocalMediaFolder(bucket);
                    buckets.put(bucket, folder);
                }
                folder.getImages().add(media);
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        // The "all" folder always comes first, even when no image was found.
        folders.add(all);
        folders.addAll(buckets.values());
        return folders;
    }
}
