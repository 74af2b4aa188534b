/*
 * Loads Typefaces from assets and keeps the four most recently used in a shared LRU cache keyed by
 * asset path, so repeated requests reuse one instance.
 */
package app.typeface;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.collection.LruCache;

public final class TypefaceCache {

    private static final LruCache<String, Typeface> cache = new LruCache<>(4);

    private static void putTypeface(String key, Typeface typeface) {
        synchronized (cache) {
            cache.put(key, typeface);
        }
    }

    private static Typeface getTypeface(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    public static Typeface loadTypeface(AssetManager assetManager, String path) {
        // A null or empty path returns null without touching the cache.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Typeface typeface = getTypeface(path);

        if (typeface == null) {
            // If createFromAsset throws, the exception propagates and nothing is cached.
            typeface = Typeface.createFromAsset(assetManager, path);
            putTypeface(path, typeface);
        }

        return typeface;
    }
}
