// Stand-in for a file utility library (not served): deletes a file or a directory tree.
package com.pridelor.libbase.utilcode.util;

import java.io.File;

public class FileUtils {
  public static boolean delete(String path) {
    return path != null && delete(new File(path));
  }

  public static boolean delete(File file) {
    if (file == null || !file.exists()) return true;
    File[] children = file.isDirectory() ? file.listFiles() : null;
    if (children != null) for (File c : children) delete(c);
    return file.delete();
  }
}
