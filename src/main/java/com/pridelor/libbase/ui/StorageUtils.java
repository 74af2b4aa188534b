package com.pridelor.libbase.ui;

import android.os.Environment;

import java.io.File;

/**
 * Where the image picker keeps its output: the shared Pictures folder.
 */
public class StorageUtils {

    public static String getStorageDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir.getAbsolutePath() + File.separator;
    }
}
