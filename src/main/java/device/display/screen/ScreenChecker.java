/*
 * Two stateless checks; neither caches, so each call reads the device's current configuration or
 * feature list.
 */
package device.display.screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * Screen form checks: tablet (large screen layout) and foldable (hinge angle sensor).
 */
public class ScreenChecker {

    public static boolean isTabletScreen(Context context) {
        // Masking keeps only the size class, so large and xlarge screens pass while small and
        // normal ones fail.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isFoldScreen(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
