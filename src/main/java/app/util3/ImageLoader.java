/*
 * Turns drawable resources, asset files, local files and content URIs into bitmaps sized for the
 * screen and shows them in ImageViews, falling back to a Glide download when only a URL is left.
 * Decoding first reads only the image bounds, picks a power-of-two sample size against a target
 * edge (by default the screen's longer side), then decodes, applying file or URI rotation. An
 * OutOfMemoryError is retried with half, then a quarter, of the target. Results go into one shared
 * LRU cache reached through a lazily created singleton.
 */
package app.util3;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public class ImageLoader
{
    /**
     * Volatile, so that the instance published inside getInstance's double-checked lock is seen
     * fully built by other threads.
     */
    private static volatile ImageLoader instance2;
    /**
     * Shared by every decode path and keyed by asset path, file path or URI string, so an asset
     * path and a file path with the same text share one entry.
     */
    private LruCache<String, Bitmap> cache;
    private int defaultSize = 1080;

    private ImageLoader()
    {
        // Capacity is a tenth of the heap limit in kilobytes, matching BitmapLruCache.sizeOf: a
        // 256 MB limit gives 268435456 / 1024 / 10 = 26214 KB.
        cache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 1024) / 10);
    }

    /**
     * Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. Any exception from the grant, such as a
     * SecurityException, is reported as false rather than thrown.
     */
    public static boolean grantUriPermission(String pkg, Uri uri)
    {
        boolean granted;
        try
        {
            App.instance2.grantUriPermission(pkg, uri, 1);
            granted = true;
        } catch (Exception e)
        {
            granted = false;
        }
        return granted;
    }

    /**
     * Runs a bounds-only pass that consumes the stream, so the caller must open a new one for the
     * real decode. Returns null when no size could be read, otherwise options with the sample size
     * set and bounds-only mode turned off.
     */
    private static BitmapFactory.Options computeSampleOptions(InputStream stream, int mReqSize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, new Rect(), options);
        int width = options.outWidth;
        int height = options.outHeight;

        if (width > 0 && height > 0)
        {
            if (mReqSize > 0)
            {
                // Width is halved before the test and height only after the test fails. For
                // 4000x3000 with a target of 1080: 2000 fails, so height becomes 1500 and the
                // sample becomes 2; then 1000 and 750 both fit, so the image decodes at 2000x1500.
                // A target of 0 or less keeps sample 1, a full-size decode.
                while (true)
                {
                    width /= 2;
                    if (width <= mReqSize && height / 2 <= mReqSize)
                    {
                        break;
                    }
                    height /= 2;
                    sampleSize *= 2;
                }
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
        } else
        {
            options = null;
        }
        return options;
    }

    /**
     * Tries sources in a fixed order and stops at the first that applies: a drawable resource
     * named name, an existing file, a URI, then material/<name>.webp and material/<name>.png in
     * assets. A drawable match wins even when a file or URI is also given. Returns false only when
     * no source applies, leaving the ImageView untouched.
     */
    private boolean setImageFromLocal(Context activity, String name, File file, Uri uri, ImageView imageView)
    {
        int resId = 0;
        if (!TextUtils.isEmpty(name)) {
            resId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        }
        if (resId != 0)
        {
            // A drawable resource with this name exists
            android.util.Log.d("eemoji", "checkLocalFile setImageResource111 ");
            imageView.setImageResource(resId);
        } else if (file != null && file.exists())
        {
            // If an existing file is provided
            imageView.setImageBitmap(decodeFromFile(activity, file.getAbsolutePath(), true));
            android.util.Log.d("eemoji", "checkLocalFile setImageBitmap222 ");
        } else if (uri != null)
        {
            // If a Uri is provided
            imageView.setImageBitmap(decodeUri(activity, uri, true));
            android.util.Log.d("eemoji", "checkLocalFile setImageBitmap333");
        } else if (AssetListCache.getInstance().isMaterialAsset(name + ".webp"))
        {
            // If the file is present in assets as a WebP file
            imageView.setImageBitmap(decodeCached(activity, "material" + File.separator + name + ".webp"));
            android.util.Log.d("eemoji", "checkLocalFile setImageBitmap444: "+name);
        } else
        {
            // PNG is checked only after no WebP of the same name exists, so a WebP asset takes
            // precedence.
            if (!AssetListCache.getInstance().isMaterialAsset(name + ".png"))
            {
                return false;
            }
            // If the file is present in assets as a PNG file
            imageView.setImageBitmap(decodeCached(activity, "material" + File.separator + name + ".png"));
            android.util.Log.d("eemoji", "checkLocalFile setImageBitmap555");
        }
        return true;
    }

    /**
     * Uses the same sampling as computeSampleOptions but reads the bounds from the path, so no
     * stream needs reopening. Returns null for an empty path or an unreadable image size.
     */
    private Bitmap decodeLocalFile(String localPath, int reqSize)
    {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(localPath))
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > 0 && height > 0)
            {
                if (reqSize > 0)
                {
                    while (true)
                    {
                        width /= 2;
                        if (width <= reqSize && height / 2 <= reqSize)
                        {
                            break;
                        }
                        height /= 2;
                        sampleSize *= 2;
                    }
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(localPath, options);
                // The angle comes from ScreenUtils.getFileRotation. When it is non-zero, the
                // unrotated bitmap is recycled and only the rotated copy is returned.
                int rotation = ScreenUtils.getFileRotation(localPath);
                if (rotation != 0)
                {
                    Bitmap rotated = BitmapUtils.rotateBitmap(bitmap, rotation);
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
        }
        return bitmap;
    }

    /**
     * Uses one stream for both passes, so reset() must rewind it after the bounds pass before the
     * full decode. Returns null for a null stream or an unreadable size.
     */
    private Bitmap decodeStreamSampled(InputStream inputStream, int reqSize)
    {
        Bitmap bitmap = null;
        if (inputStream != null)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            options.inJustDecodeBounds = true;
            Rect rect = new Rect();
            BitmapFactory.decodeStream(inputStream, rect, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > 0 && height > 0)
            {
                if (reqSize > 0)
                {
                    while (true)
                    {
                        width /= 2;
                        if (width <= reqSize && height / 2 <= reqSize)
                        {
                            break;
                        }
                        height /= 2;
                        sampleSize *= 2;
                    }
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                try
                {
                    inputStream.reset();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(inputStream, rect, options);
            }
        }
        return bitmap;
    }

    /**
     * A decode that threw OutOfMemoryError has already consumed the stream, so the retry needs a
     * fresh one. If the asset cannot be opened this returns null, and decodeStreamSampled then
     * returns null too.
     */
    private static InputStream reopenAsset(AssetManager assets, String path, InputStream old)
    {
        FileUtil.closeQuietly(old);
        try
        {
            return assets.open(path);
        } catch (IOException e)
        {
            return null;
        }
    }

    public static ImageLoader getInstance()
    {
        if (instance2 == null)
        {
            synchronized (ImageLoader.class)
            {
                if (instance2 == null)
                {
                    instance2 = new ImageLoader();
                }
            }
        }
        return instance2;
    }

    /**
     * Opens the URI twice, because the bounds pass in computeSampleOptions consumes the first
     * stream. The finally block closes whichever stream was opened last.
     */
    private Bitmap decodeUriSampled(Uri uri, int reqSize)
    {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try
        {
            inputStream = App.instance2.getContentResolver().openInputStream(uri);
            BitmapFactory.Options computeSampleOptions = computeSampleOptions(inputStream, reqSize);
            FileUtil.closeQuietly(inputStream);
            if (computeSampleOptions == null)
            {
                return null;
            }
            inputStream = App.instance2.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, new Rect(), computeSampleOptions);
            int rotation = ScreenUtils.getUriRotation(uri);
            if (rotation == 0)
            {
                return bitmap;
            }
            Bitmap rotated = BitmapUtils.rotateBitmap(bitmap, rotation);
            // The source is recycled only when a distinct bitmap came back.
            if (rotated == bitmap)
            {
                return rotated;
            }
            bitmap.recycle();
            return rotated;
        } catch (Exception e)
        {
            // On an exception after decoding, the bitmap decoded so far is returned, possibly
            // unrotated; before decoding it is still null.
            return bitmap;
        } finally
        {
            FileUtil.closeQuietly(inputStream);
        }
    }

    public static boolean grantPackageUriPermission(Uri uri)
    {
        return grantUriPermission(App.instance2.getPackageName(), uri);
    }

    /**
     * Passes no URI, so only the resource, file and asset sources are tried before the URL.
     */
    public boolean loadImage(Context activity, String resourceName, File localFile, String url, ImageView imageView, RequestOptions requestOptions)
    {
        return loadImageWithOptions(activity, resourceName, localFile, null, url, imageView, requestOptions);
    }

    /**
     * Cached bitmaps are looked up and stored under the asset path itself, and a recycled cached
     * bitmap is ignored and decoded again. Returns null for a null context, an empty path, a
     * missing asset or a failed decode.
     */
    public Bitmap decodeAsset(Context context, String path, int reqSize, boolean useCache)
    {
        Bitmap decodeStreamSampled = null;
        if (context != null && !TextUtils.isEmpty(path))
        {
            if (useCache)
            {
                Bitmap cachedBitmap = getInstance().getCachedBitmap(path);
                if (cachedBitmap != null && !cachedBitmap.isRecycled())
                {
                    return cachedBitmap;
                }
            }
            AssetManager assets = context.getAssets();
            InputStream inputStream = null;
            try
            {
                inputStream = assets.open(path);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (inputStream != null)
            {
                try
                {
                    decodeStreamSampled = decodeStreamSampled(inputStream, reqSize);
                } catch (OutOfMemoryError e2)
                {
                    // Each OutOfMemoryError retry reopens the asset and halves the target edge
                    // again, so 2340 becomes 1170 and then 585. A third failure propagates to the
                    // caller after the finally block closes the stream.
                    try
                    {
                        inputStream = reopenAsset(assets, path, inputStream);
                        decodeStreamSampled = decodeStreamSampled(inputStream, reqSize / 2);
                    } catch (OutOfMemoryError e3)
                    {
                        inputStream = reopenAsset(assets, path, inputStream);
                        decodeStreamSampled = decodeStreamSampled(inputStream, reqSize / 4);
                    }
                } catch (Exception e4)
                {
                    decodeStreamSampled = null;
                } finally
                {
                    FileUtil.closeQuietly(inputStream);
                }
                // Only a usable, non-recycled result is cached, and only when the caller asked for
                // caching.
                if (decodeStreamSampled != null && !decodeStreamSampled.isRecycled() && useCache)
                {
                    getInstance().cacheBitmap(path, decodeStreamSampled);
                }
            }
        }
        return decodeStreamSampled;
    }

    public Bitmap decodeUri(Context context, Uri uri, boolean useCache)
    {
        return decodeUri(uri, getMaxScreenSize(context), useCache);
    }

    public Bitmap decodeFile(Context context, File file)
    {
        return decodeFromFile(context, file.getAbsolutePath(), true);
    }

    public Bitmap decodeAssetAuto(Context context, String path, boolean useCache)
    {
        return decodeAsset(context, path, getMaxScreenSize(context), useCache);
    }

    public Bitmap decodeCached(Context context, String path)
    {
        return decodeAssetAuto(context, path, true);
    }

    public Bitmap getCachedUriBitmap(Uri uri)
    {
        if (uri != null)
        {
            // URI entries share the cache with path entries and are keyed by the URI's full string
            // form.
            return cache.get(uri.toString());
        }
        return null;
    }

    public Bitmap getCachedBitmap(String key)
    {
        if (key != null)
        {
            return cache.get(key);
        }
        return null;
    }

    public Bitmap decodeFromFile(Context context, String path, boolean useCache)
    {
        return decodeFile(path, getMaxScreenSize(context), useCache);
    }

    /**
     * Asset URIs are decoded from the asset path and cached under that path, not the URI string.
     * Other URIs get a read grant for this package, then a sampled decode with the same
     * OutOfMemoryError retries, then a cache entry under the URI string. Any other exception
     * leaves the result null.
     */
    public Bitmap decodeUri(Uri uri, int reqSize, boolean useCache)
    {
        Bitmap decodeUriSampled = null;
        if (uri != null)
        {
            if (useCache)
            {
                Bitmap cachedUriBitmap = getInstance().getCachedUriBitmap(uri);
                if (cachedUriBitmap != null && !cachedUriBitmap.isRecycled())
                {
                    return cachedUriBitmap;
                }
            }
            String uriString = uri.toString();
            if (uriString.startsWith("file:///android_asset/"))
            {
                decodeUriSampled = decodeAsset(App.instance2, uriString.replace("file:///android_asset/", ""), reqSize, true);
            } else
            {
                try
                {
                    grantPackageUriPermission(uri);
                    decodeUriSampled = decodeUriSampled(uri, reqSize);
                } catch (OutOfMemoryError e)
                {
                    try
                    {
                        decodeUriSampled = decodeUriSampled(uri, reqSize / 2);
                    } catch (OutOfMemoryError e2)
                    {
                        decodeUriSampled = decodeUriSampled(uri, reqSize / 4);
                    }
                } catch (Exception e3)
                {
                }
                if (decodeUriSampled != null && !decodeUriSampled.isRecycled() && useCache)
                {
                    getInstance().cacheUriBitmap(uri, decodeUriSampled);
                }
            }
        }
        return decodeUriSampled;
    }

    public void cacheBitmap(String key, Bitmap bitmap)
    {
        if (key != null)
        {
            cache.put(key, bitmap);
        }
    }

    /**
     * Returns false when a local source was shown or no URL is given, and true only when a Glide
     * request was started. Glide loads asynchronously, so true does not mean the image has
     * arrived.
     */
    public boolean loadImageWithOptions(Context context, String name, File file, Uri uri, String url, ImageView imageView, RequestOptions requestOptions)
    {
        if (setImageFromLocal(context, name, file, uri, imageView) || TextUtils.isEmpty(url))
        {
            return false;
        }
        if (requestOptions == null)
        {
            // With no caller options, Glide keeps both the original and the transformed data in
            // its disk cache.
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        Glide.with(App.instance2).applyDefaultRequestOptions(requestOptions).asBitmap().load(url).into(imageView);
        return true;
    }

    /**
     * Picks the longer display edge in pixels, so a 1080x2340 screen gives 2340 in either
     * orientation. A null context falls back to the shared App instance.
     */
    public int getMaxScreenSize(Context context)
    {
        if (context == null)
        {
            context = App.instance2;
        }

        return Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    public void cacheUriBitmap(Uri uri, Bitmap bitmap)
    {
        if (uri != null)
        {
            cache.put(uri.toString(), bitmap);
        }
    }

    /**
     * Looks up and caches under the path itself. An OutOfMemoryError retries at half and then a
     * quarter of reqSize, and any other exception leaves null. Returns null for an empty path.
     */
    public Bitmap decodeFile(String path, int reqSize, boolean useCache)
    {
        Bitmap decodeLocalFile = null;
        if (!TextUtils.isEmpty(path))
        {
            if (useCache)
            {
                Bitmap cachedBitmap = getInstance().getCachedBitmap(path);
                if (cachedBitmap != null && !cachedBitmap.isRecycled())
                {
                    return cachedBitmap;
                }
            }
            try
            {
                decodeLocalFile = decodeLocalFile(path, reqSize);
            } catch (OutOfMemoryError e)
            {
                try
                {
                    decodeLocalFile = decodeLocalFile(path, reqSize / 2);
                } catch (OutOfMemoryError e2)
                {
                    decodeLocalFile = decodeLocalFile(path, reqSize / 4);
                }
            } catch (Exception e3)
            {
            }
            if (decodeLocalFile != null && !decodeLocalFile.isRecycled() && useCache)
            {
                getInstance().cacheBitmap(path, decodeLocalFile);
            }
        }
        return decodeLocalFile;
    }
}
