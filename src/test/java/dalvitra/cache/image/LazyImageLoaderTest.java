/*
 * Checks that LazyImageLoader loads a PNG from a local path into a BaseLazyLoadImageView and keeps
 * the decoded bitmap in BitmapMemoryCache under that same path. The test writes a 40 by 30 image
 * into the cache directory, starts the load, and then polls until the view has a drawable.
 */
package dalvitra.cache.image;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import src.ad.imageloader.widget.BaseLazyLoadImageView;

@RunWith(RobolectricTestRunner.class)
public class LazyImageLoaderTest {
    @Test
    public void loadsAnAdImageFromALocalFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "creative.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseLazyLoadImageView view = new BaseLazyLoadImageView(context);

        LazyImageLoader.getInstance().loadImage(view, file.getAbsolutePath());
        // Polls up to 250 times, 20 ms each plus a main-looper idle (about 5 s), because the
        // drawable may only be set after loadImage returns.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(view.getDrawable());
        // The cache key is the absolute path that was passed to the load.
        assertNotNull(BitmapMemoryCache.getInstance().getBitmap(file.getAbsolutePath()));
    }
}
