/*
 * Decodes image files at reduced size. decodeSampledBitmap first reads only the dimensions, then
 * picks a sample size with calculateSampleSize, then decodes the pixels with that size.
 */
package dalvitra.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    public static Bitmap decodeSampledBitmap(String filepath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels; the flag must go
        // back to false before the second decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, options);
    }

    // Small images are only downsampled when they exceed 600x450; otherwise the larger ratio wins.
    public static int calculateSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        int sampleSize;
        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;
        if (rawWidth < 200 || rawHeight < 150) {
            if (rawWidth > 600 || rawHeight > 450) {
                targetWidth = 600;
                targetHeight = 450;
            } else {
                return 1;
            }
        }
        // Example: a 1600x1200 file with target 400x300 gives round(1200/300)=4 and
        // round(1600/400)=4, so 4. A 150x1000 file is narrow but too tall, so the targets become
        // 600x450 and the result is max(round(2.22), round(0.25)) = 2.
        if (rawHeight > targetHeight || rawWidth > targetWidth) {
            sampleSize = Math.round((float) rawHeight / targetHeight);
            int round = Math.round((float) rawWidth / targetWidth);
            if (sampleSize <= round) {
                sampleSize = round;
            }
        } else {
            sampleSize = 1;
        }
        return sampleSize;
    }

    public static Bitmap decodeThumbnail(String filepath) {
        // Fixed 400x300 target, used by StorageUtils.loadBitmap.
        return decodeSampledBitmap(filepath, 400, 300);
    }
}
