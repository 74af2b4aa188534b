/*
 * Builds shareable Uris: an attachment whose path names an existing file gets a FileProvider
 * content Uri under the package name plus ".authority"; otherwise its stored Uri is returned
 * unchanged.
 */
package app.util3;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;

public class FileUriUtils {

    public static Uri toContentUri(File file) {
        try {
            return FileProvider.getUriForFile(App.getAppContext2(), App.getAppContext2().getPackageName() + ".authority", file);
        } catch (Exception e) {
            // Any exception from FileProvider, such as a file outside its configured paths, yields
            // null instead.
            return null;
        }
    }

    public static Uri attachmentToUri(Attachment attachment) {
        File mAttachedFile = new File(attachment.getUri().getPath());
        return mAttachedFile.exists() ? toContentUri(mAttachedFile) : attachment.getUri();
    }

    public static String getMimeType(Context context, Uri uri) {
        return ImageFileFactory.getMimeType(context, uri);
    }
}
