/*
 * Stands in for a FileOutputStream constructor. It opens the file and returns the stream after
 * AdFormatResolver.trackFileOutputStream has seen it, together with the file path and a fixed
 * package tag.
 */
package codec.sdk.internal.network.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import app.common.util.log.Logger;

public class FirebaseCrashReportingFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.debugPiped("FirebaseCrashReportingFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/FirebaseCrashReportingFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // Opening happens before tracking, so a path that cannot be opened throws
        // FileNotFoundException and is never reported.
        FileOutputStream stream =  new FileOutputStream(file);
        return AdFormatResolver.trackFileOutputStream("com.google.firebase.crash",file.getPath(),stream);
    }
}
