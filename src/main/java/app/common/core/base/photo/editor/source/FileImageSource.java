/*
 * Decodes a bitmap from the path of a file uri, passing the caller's options to BitmapFactory.
 */
package app.common.core.base.photo.editor.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.image.source.ImageSource;

/** A picture read from a file: uri. */
public class FileImageSource extends ImageSource {

    public FileImageSource(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(getUri().getPath(), options);
    }
}
