/*
 * Maps a media kind name ("image", "video" or "audio") to the MediaStore external content URI for
 * that kind; any other name gives null.
 */
package media.uri;

import android.net.Uri;
import android.provider.MediaStore;

public class MediaUriResolver {
    public Uri toContentUri(String mimType) {
        switch (mimType) {
            case "image":
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case "video":
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case "audio":
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return null;
    }

}
