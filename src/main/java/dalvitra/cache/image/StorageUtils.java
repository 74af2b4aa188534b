/*
 * Maps image paths to files: paths starting with / are used as given, and any other name goes to
 * CacheFiles.resolveFile. The other helpers build on resolveFile.
 */
package dalvitra.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        // Compares against the state string that Environment reports for mounted storage.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static Bitmap loadBitmap(Context context, String path) {
        File localFile = resolveFile(context, path);
        if (!localFile.exists()) {
            // A missing file gives null; an existing one is decoded with the 400x300 thumbnail
            // target.
            return null;
        }
        return BitmapDecoder.decodeThumbnail(localFile.getAbsolutePath());
    }

    public static File resolveFile(Context context, String path) {
        if (path.startsWith("/")) {
            return new File(path);
        }
        return CacheFiles.resolveFile(context, path);
    }

    public static File createRandomFile(Context context) {
        // The name is a random UUID, so two calls in practice never return the same file.
        return resolveFile(context, UUID.randomUUID().toString());
    }

    public static boolean fileExists(Context context, String path) {
        return resolveFile(context, path).exists();
    }
}
