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

    public static boolean deleteFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        return name != null && dir != null && new File(dir, name).delete();
    }
}
