package src.ad.imageloader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ad image view that LazyImageLoader fills once the image of its url has loaded.
 */
public class BaseLazyLoadImageView extends ImageView {
    public BaseLazyLoadImageView(Context context) {
        super(context);
    }

    public BaseLazyLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onLoadStart() {
    }

    public void showBitmap(Bitmap bitmap, String url) {
        setImageBitmap(bitmap);
    }

    /**
     * Returns whether the view took the bitmap, so the loader keeps it in its memory cache.
     */
    public boolean onBitmapLoaded(Bitmap bitmap, String url) {
        showBitmap(bitmap, url);
        return true;
    }
}
