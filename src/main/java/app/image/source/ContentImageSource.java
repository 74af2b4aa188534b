/*
 * Decodes a bitmap through the application's ContentResolver, returning null when the Uri or its
 * path is missing, the stream cannot be opened, or decoding fails.
 */
package app.image.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import notes.pro.android.notepad.App;

public class ContentImageSource extends ImageSource {

    public ContentImageSource(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Bitmap result = null;
        Uri uri = getUri();
        if (uri != null) {
            String path = uri.getPath();
            // The path check only gates the attempt; the whole Uri is what gets opened.
            if (!TextUtils.isEmpty(path)) {
                InputStream stream = null;
                try {
                    stream = App.instance.getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // An open failure is logged and leaves the stream null, so nothing is decoded.
                if (null != stream) {
                    try {
                        result = BitmapFactory.decodeStream(stream, null, options);
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }
}
