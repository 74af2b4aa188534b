/*
 * Decodes a bitmap from the app's assets, using the Uri path minus its first character as the
 * asset name; a missing Uri, an empty path or an open failure yields null.
 */
package app.image.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageSource extends ImageSource {

    private Context context;

    public AssetImageSource(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Bitmap result = null;
        Uri uri = getUri();
        if (uri != null) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // 去掉开头的 "/",得到 assets 中的相对路径
                path = path.substring(1);
                // try-with-resources closes the asset stream even when decoding throws.
                try (InputStream in = context.getAssets().open(path)) {
                    result = BitmapFactory.decodeStream(in, null, options);
                } catch (IOException ignored) {

                }
            }
        }
        return result;
    }
}
