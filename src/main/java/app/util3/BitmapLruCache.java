/*
 * LRU bitmap cache whose capacity and entry sizes are both counted in kilobytes.
 */
package app.util3;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public final ImageLoader imageLoader;

    public BitmapLruCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        this.imageLoader = imageLoader;
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // A 1080x1920 ARGB_8888 bitmap takes 8,294,400 bytes and counts as 8100.
        return bitmap.getByteCount() / 1024;
    }
}
