/*
 * Writes and extracts zip archives, and packs a note's file with its attachments and sticky image
 * into one backup archive. zipFiles and backupNote open a ZipOutputStream and pass each top-level
 * name to addToZip, which recurses into folders. unzipFile reads the entries in order and checks
 * every name with resolveEntry so that nothing is written outside the target folder. The two
 * writing methods report failure by returning false instead of throwing.
 */
package app.util3;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;

import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.media.model.MediaFile;
import app.common.base.core.sync.stats.SyncStats;
import com.pridelor.libbase.qlog.QLog;

public class ZipUtils {

    /**
     * If the output file cannot be opened, the error is swallowed and out stays null, so addToZip
     * writes nothing.
     */
    public static boolean zipFiles(File file, File zipFile) {
        boolean success = false;
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
        } catch (Throwable th) {
        }
        try {
            if (file.isDirectory()) {
                // Only the children are added, so the folder itself gets no entry and archive
                // paths start at its children.
                String[] list = file.list();
                for (int i = 0; i < list.length; i++) {
                    addToZip(file + "/", list[i], out);
                }
            } else {
                addToZip(file.getParent() + "/", file.getName(), out);
            }
            out.finish();
            FileUtil.closeQuietly(out);
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            FileUtil.closeQuietly(out);
        }
        return success;
    }

    public static void unzipFile(File file, File targetFile) throws Exception {
        String targetPath = targetFile.getAbsolutePath();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(file.getAbsolutePath()));
        while (true) {
            ZipEntry entry = zis.getNextEntry();
            if (entry != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    File dir;
                    try {
                        // Directory entries end with '/', which is cut off first, so 'img/'
                        // becomes 'img'.
                        dir = resolveEntry(targetPath, entryName.substring(0, entryName.length() - 1));
                    } catch (IOException e) {
                        zis.close();
                        throw e;
                    }
                    dir.mkdirs();
                } else {
                    File f;
                    try {
                        f = resolveEntry(targetPath, entryName);
                    } catch (IOException e) {
                        zis.close();
                        throw e;
                    }
                    if (!f.exists()) {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(f);
                    // Each entry is copied in 1024-byte chunks until read returns -1, which marks
                    // the end of the current entry, not of the archive.
                    byte[] infile = new byte[1024];
                    while (true) {
                        int read = zis.read(infile);
                        if (read == -1) {
                            break;
                        }
                        fos.write(infile, 0, read);
                        fos.flush();
                    }
                    fos.close();
                }
            } else {
                zis.close();
                return;
            }
        }
    }

    /**
     * Canonical paths resolve '..' and symlinks, so an entry like '../x' ends up outside base and
     * is rejected. The added separator stops '/data/out2' from passing a prefix test against
     * '/data/out'.
     */
    private static File resolveEntry(String targetPath, String entryName) throws IOException {
        String base = new File(targetPath).getCanonicalPath();
        File f = new File(targetPath + File.separator + entryName);
        String path = f.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return f;
    }

    /**
     * filePath stays fixed as the root while fileName grows at each level, so entry names stay
     * relative to it: root '/a/' with 'b/c.txt' gives the entry 'b/c.txt'. A null stream makes
     * this a no-op.
     */
    private static void addToZip(String filePath, String fileName, ZipOutputStream out) throws Exception {
        if (out != null) {
            File file = new File(filePath + fileName);
            QLog.debug("zipFiles", "zipFiles : " + file.getAbsolutePath());
            if (file.isFile()) {
                ZipEntry entry = new ZipEntry(fileName);
                FileInputStream in = new FileInputStream(file);
                out.putNextEntry(entry);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                out.closeEntry();
                in.close();
                return;
            }
            String[] list = file.list();
            int i = 0;
            // an empty directory still gets its own entry
            if (list.length <= 0) {
                out.putNextEntry(new ZipEntry(fileName + "/"));
                out.closeEntry();
            }
            while (i < list.length) {
                addToZip(filePath, fileName + "/" + list[i], out);
                i++;
            }
        }
    }

    /**
     * Zips inputFile the same way as zipFiles, then adds each attachment that still exists under
     * its bare file name. An entry name already in the archive raises a ZipException, which the
     * per-attachment catch absorbs.
     */
    public static boolean backupNote(File inputFile, File outFile, Note item, long latency) {
        boolean success = false;
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFile));
            try {
                if (inputFile.isDirectory()) {
                    String[] list = inputFile.list();
                    for (String fileName : list) {
                        addToZip(inputFile + "/", fileName, out);
                    }
                } else {
                    addToZip(inputFile.getParent() + "/", inputFile.getName(), out);
                }
                List<? extends MediaFile> attachments = item.getAttachmentsList();
                for (int i = 0; i < attachments.size(); i++) {
                    Uri uri = ((Attachment) attachments.get(i)).getUri();
                    if (uri != null) {
                        try {
                            File file = new File(uri.getPath());
                            if (file.exists()) {
                                addToZip(file.getParent() + "/", file.getName(), out);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // For sticky type 10, getStickyColor is used as a file name inside the app's files
                // directory.
                if (item.getStickyType() == 10 && item.getStickyColor() != null) {
                    File img = new File(App.instance2.getFilesDir(), item.getStickyColor());
                    if (img.exists()) {
                        addToZip(img.getParent() + "/", img.getName(), out);
                    }
                }
                out.finish();
                // A latency of -1 skips adding the archive's size to the shared
                // SyncStats.totalBytes counter.
                if (latency != -1) {
                    SyncStats.totalBytes += PicPickerLauncher.getFileSize(outFile);
                }
                FileUtil.closeQuietly(out);
                success= true;

            } catch (Exception e2) {
                try {
                    e2.printStackTrace();
                    FileUtil.closeQuietly(out);
                } catch (Throwable th) {
                    FileUtil.closeQuietly(out);
                }
            } catch (Throwable th1) {
                FileUtil.closeQuietly(out);
                throw th1;
            }
        } catch (Throwable th) {
        }

        return success;
    }
}
