/*
 * Base for bitmap sources that hold a Uri set only at construction and decode it with
 * caller-supplied BitmapFactory options.
 */
package app.image.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public abstract class ImageSource {

    private Uri uri;

    public ImageSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * 按给定的解码参数从 uri 解码出图片,失败时返回 null
     */
    public abstract Bitmap decode(BitmapFactory.Options options);

}
