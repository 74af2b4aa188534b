package app.util3;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for new attachments (photos, drawings, recordings), named by the time they are made, in
 * the app's external files folder that the file provider shares.
 */
public class ImageFileFactory {

    /** A new file with the given extension, or null when there is no external storage. */
    public static File createFile(Context context, String extension) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, name + extension);
    }

    public static File createImageFile(Context context, String extension) {
        return createFile(context, extension);
    }

    public static File getImageFile(Context context, String extension) {
        return createFile(context, extension);
    }

    public static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }
        return type;
    }

    /** A copy of the image at uri (one shared from another app) as a new attachment, or null. */
    public static notes.pro.android.notepad.models.Attachment createAttachment(Context context, Uri uri) {
        File file = uri == null ? null : createFile(context, ".jpg");
        if (file == null) {
            return null;
        }
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return new notes.pro.android.notepad.models.Attachment(Uri.fromFile(file), getMimeType(context, uri));
    }

    /** Downloads a font thumbnail into the internal files folder unless it is there already. */
    public static void downloadIfMissing(String name) {
        File dir = FileUtil.getInternalFilesDir();
        if (name == null || name.isEmpty() || new File(dir, name).exists()) {
            return;
        }
        new app.download.DownloadConfig().setThreadNum(1).setSaveDir(dir)
                .setDownloadUrl("https://assets.storage.example/material/font/files/" + name)
                .createTask(notes.pro.android.notepad.App.getAppContext()).start();
    }

    public static boolean deleteFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        return name != null && dir != null && new File(dir, name).delete();
    }

    /** A content URI other apps can open for a local attachment (DetailFragment's file view). */
    public static Uri getShareableUri(notes.pro.android.notepad.models.Attachment attachment) {
        return FileUriUtils.attachmentToUri(attachment);
    }
}
