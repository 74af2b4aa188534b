package ads.measurement.library.vendor.omsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): keeps the screen
 * density that view geometry is reported in.
 */
public final class JsonHelper {
    private static float density = 1f;

    private JsonHelper() {
    }

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public static float getDensity() {
        return density;
    }
}
