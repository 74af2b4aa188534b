/*
 * Process-wide LruCache of bitmaps keyed by string, with its capacity measured in kilobytes
 * through sizeOf. addBitmap stores a bitmap and also records a weak reference to it.
 */
package dalvitra.cache.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class BitmapMemoryCache extends LruCache<String, Bitmap> {
    public static final int CACHE_SIZE;
    private static BitmapMemoryCache instance;
    public HashSet<WeakReference<Bitmap>> weakBitmaps = new HashSet<>();

    static {
        // 4096 KB, since sizeOf reports kilobytes. A 400x300 ARGB_8888 bitmap is 480000 bytes, or
        // 468 KB, so about eight of them fit.
        CACHE_SIZE = 4096;
    }

    // Size in kilobytes.
    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // Below API 12 the size is estimated at 4 bytes per pixel.
        int bitmapSize = Build.VERSION.SDK_INT < 12 ? bitmap.getWidth() * bitmap.getHeight() * 4 : bitmap.getByteCount();
        return bitmapSize / 1024;
    }

    public static BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    public BitmapMemoryCache() {
        super(CACHE_SIZE);
    }

    public static boolean isCacheable(Bitmap bitmap) {
        return true;
    }

    public void addBitmap(String key, Bitmap bitmap) {
        if (isCacheable(bitmap)) {
            put(key, bitmap);
        }
        // The weak reference is recorded whether or not the bitmap went into the cache.
        this.weakBitmaps.add(new WeakReference<>(bitmap));
    }

    public Bitmap getBitmap(String key) {
        return get(key);
    }
}
