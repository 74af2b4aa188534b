/*
 * Opens a FileOutputStream for a Glide file and returns it after passing it through
 * AdFormatResolver.wrapFileOutputStream, tagged "com.bumptech.glide" with the file path.
 */
package codec.sdk.internal.network.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.common.util.log.Logger;
import sdk.ads.core.response.parser.markup.AdFormatResolver;

public class GlideFileBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.debugPiped("GlideFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/GlideFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // The real stream is created first, so a FileNotFoundException leaves before the resolver
        // is called.
        FileOutputStream stream = new FileOutputStream(file);
        return AdFormatResolver.wrapFileOutputStream("com.bumptech.glide", file.getPath(), stream);
    }
}
