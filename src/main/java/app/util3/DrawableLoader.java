/*
 * Maps theme-stored names to drawables or colour ints: loadDrawable turns a "#" name into a
 * colour, else a drawable resource found by getIdentifier, else an image under assets/material/,
 * and load and getDrawable just delegate to it. getFileName resolves a content uri through the
 * application context's content resolver.
 */
package app.util3;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.InputStream;

/**
 * Looks up backgrounds, stickers and colours by the names the themes store: "#AARRGGBB" is a
 * colour, any other name a drawable resource, else an image under assets/material/.
 */
public class DrawableLoader {

    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable loadDrawable(Context context, String name) {
        // A null or empty name yields null rather than a lookup.
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (name.startsWith("#")) {
            // Color.parseColor throws IllegalArgumentException for an unparseable colour such as
            // "#12".
            return new ColorDrawable(Color.parseColor(name));
        }
        int resId = getDrawableResId(context, name);
        // getIdentifier returns 0 when no drawable of that name exists, which is what sends the
        // name to the asset lookup.
        return resId != 0 ? ContextCompat.getDrawable(context, resId) : loadAssetDrawable(context, name);
    }

    public static Drawable load(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static int getColor(Context context, String name) {
        if (name.startsWith("#")) {
            return Color.parseColor(name);
        }
        // With no matching colour resource the id is 0, and ContextCompat.getColor then throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    /** Display name of a content uri (a picked ringtone's file name), else its last path segment. */
    public static String getFileName(android.net.Uri uri) {
        try (android.database.Cursor cursor = notes.pro.android.notepad.App.getAppContext().getContentResolver()
                .query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A failed query or a null display name falls through to the uri's last path segment.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    public static Drawable loadAssetDrawable(Context context, String name) {
        // ".webp" is tried before ".png"; an open failure is swallowed so the next extension is
        // tried, and null comes back when neither exists.
        for (String extension : new String[]{".webp", ".png"}) {
            try (InputStream in = context.getAssets().open("material/" + name + extension)) {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
