/*
 * Replaces a FileOutputStream constructor call. It opens the file for writing, then returns the
 * stream as passed through AdFormatResolver.trackFileOutputStream, tagged with a fixed package
 * string and the file's path.
 */
package codec.sdk.internal.network.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import app.common.util.log.Logger;

public class ExoPlayerFilesBridge {

	public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.debugPiped("ExoPlayerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ExoPlayerFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
		// An unwritable file or missing directory throws FileNotFoundException here, before any
		// tracking call.
		FileOutputStream stream =  new FileOutputStream(file);
		return AdFormatResolver.trackFileOutputStream("com.google.android.exoplayer",file.getPath(),stream);
	}
}
