/*
 * Creates a FileOutputStream for the file and returns it as wrapped by
 * AdFormatResolver.wrapFileOutputStream, together with the file path and a fixed package-name
 * string.
 */
package codec.sdk.internal.network.partials;

import app.common.util.log.Logger;
import sdk.ads.core.response.parser.markup.AdFormatResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LottieFileBridge {
    public static FileOutputStream newFileOutputStream(File file) throws FileNotFoundException {
        Logger.debugPiped("LottieFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LottieFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // The file is opened before wrapping, so a FileNotFoundException propagates and the
        // resolver never sees the file.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        return AdFormatResolver.wrapFileOutputStream("com.airbnb.lottie", file.getPath(), fileOutputStream);
    }
}
