/*
 * Hooks for opening file streams: each logs a fixed trace line, opens the stream, then passes it
 * with a fixed package-name tag and the file path to AdFormatResolver before handing it back.
 */
package codec.sdk.internal.network.partials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import app.common.util.log.Logger;

public class FileStreams {

	public static FileInputStream openInputStream( String path ) throws FileNotFoundException {
		Logger.debugPiped("PangleFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/PangleFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;" );
		FileInputStream fileInputStream = new FileInputStream( path );
		// The input stream is only registered and returned as is, so the caller reads from the
		// stream opened here.
		AdFormatResolver.registerInputStream("com.bytedance.sdk", fileInputStream, path);
    	return fileInputStream;
	}

	public static FileOutputStream openOutputStream( File file ) throws FileNotFoundException {
		Logger.debugPiped("PangleFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/PangleFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;" );
		FileOutputStream fileOutputStream = new FileOutputStream( file );
		// The returned stream replaces the one just opened, so the caller writes through whatever
		// wrapOutputStream returns.
		fileOutputStream = AdFormatResolver.wrapOutputStream("com.bytedance.sdk", file.getPath(), fileOutputStream);
    	return fileOutputStream;
	}
	
}
