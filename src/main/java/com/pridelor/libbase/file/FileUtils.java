package com.pridelor.libbase.file;

import java.io.File;

/**
 * Path and file helpers for the media file manager.
 */
public class FileUtils {

    /** "/a/b.mp4" gives "b.mp4". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /** "/a/b.mp4" gives "b"; ".b.mp4" gives ".b". */
    public static String getNameWithoutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "/a/b.mp4" gives "mp4"; no extension gives "". */
    public static String getUrlExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean renameFile(String path, String newPath) {
        return new File(path).renameTo(new File(newPath));
    }

    public static boolean deleteFileByPath(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
