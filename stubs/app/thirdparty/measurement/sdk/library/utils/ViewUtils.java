package app.thirdparty.measurement.sdk.library.utils;

import android.view.View;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): which views the
 * tree walker may enter, and the elevation it orders root views by.
 */
public final class ViewUtils {
    public static boolean isTraversable(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }

    public static float getDepth(View view) {
        return view.getZ();
    }
}
