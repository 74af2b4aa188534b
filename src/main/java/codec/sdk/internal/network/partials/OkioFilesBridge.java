/*
 * Opens a FileOutputStream on the given file and returns it through
 * AdFormatResolver.trackFileOutputStream, which receives a fixed package tag and the file's path.
 */
package codec.sdk.internal.network.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import app.common.util.log.Logger;

public class OkioFilesBridge {

	public static FileOutputStream okioFileOutputStream(File file) throws FileNotFoundException {
        Logger.debugPiped("OkioFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/OkioFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
		// If the file cannot be opened for writing, FileNotFoundException is thrown here and no
		// tracking call is made.
		FileOutputStream stream =  new FileOutputStream(file);
		return AdFormatResolver.trackFileOutputStream("okio",file.getPath(),stream);
	}
}
