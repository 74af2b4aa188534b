/*
 * Loads an ImageLoadTask's image from local storage: decodeBitmap stores 1 for the url in the
 * shared FloatStore, then returns what StorageUtils loads for that url.
 */
package app.ads.image;

import dalvitra.cache.image.FloatStore;
import dalvitra.cache.image.ImageLoadTask;
import dalvitra.cache.image.StorageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

public class LocalImageLoader extends ImageLoadTask {
    private Context context;

    public LocalImageLoader(Handler handler, String url, Context context) {
        super(handler, url);
        this.context = context;
    }

    @Override
    public Bitmap decodeBitmap(String url) {
        FloatStore.getInstance().putFloat(url, 1f);
        return StorageUtils.loadBitmap(context, url);
    }
}
