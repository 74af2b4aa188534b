/*
 * Downloads an ImageLoadTask's image through ImageDownloader; decodeBitmap catches any exception
 * from the download and returns null, so callers see a failed fetch as a null bitmap.
 */
package app.ads.image;

import dalvitra.cache.image.ImageDownloader;
import dalvitra.cache.image.ImageLoadTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

public class SafeImageLoader extends ImageLoadTask {
    private Context context;

    public SafeImageLoader(Handler handler, String url, Context context) {
        super(handler, url);
        this.context = context;
    }

    @Override
    public Bitmap decodeBitmap(String url) {
        Bitmap bs = null;
        try {
            bs = ImageDownloader.download(context, url);
        } catch (Exception e) {
        }
        return bs;
    }
}
