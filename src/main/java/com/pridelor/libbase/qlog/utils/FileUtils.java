/*
 * Lists only the regular files of a log directory, sorted newest first by last-modified time.
 */
package com.pridelor.libbase.qlog.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the log directory, newest file first.
 */
public class FileUtils {

    public static List<File> listLogFiles(String dirPath) {
        // listFiles returns null when the path is not a readable directory, and that null is
        // passed on rather than turned into an empty list.
        File[] files = new File(dirPath).listFiles(File::isFile);
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Comparing b before a sorts in descending order: files modified at 100 and 200 come out
        // as [200, 100].
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    public static List<File> listLogFilesOrDefault(String dirPath, List<File> defaultValue) {
        List<File> files = listLogFiles(dirPath);
        return files == null ? defaultValue : files;
    }
}
