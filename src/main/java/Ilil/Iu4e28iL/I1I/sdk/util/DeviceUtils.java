package Ilil.Iu4e28iL.I1I.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

/**
 * Determines various App parent information during run-time.
 */
public class DeviceUtils {

    /**
     * Checks whether the application has a specific permission.
     * @param perm permission to check
     * @param context for determining context
     * @return TRUE if the permission has been granted
     */
    public static boolean hasPermission(String perm, Context context) {
        // This checks this app's own package, so it reports what this app was granted.
        return context.getPackageManager().checkPermission(perm,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Retrieves the screen size in pixels, falling back to 480 by 320 if no window manager is available.
     * @return screen size in pixels
     */
    public static Point getScreenSize(Context context) {

        // Return pre-set value, in case anything fails
        Point size = new Point();
        // These are kept when no window manager is available. The default is landscape, 480 wide
        // and 320 high.
        size.x = 480;
        size.y = 320;

        // Save the previous VM policy then set the new one to permissive (override with LAX policy).
        StrictMode.VmPolicy previousPolicy = StrictMode.getVmPolicy();
        // Policy violations during the display lookup are not reported until the previous policy
        // is restored below.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);

        // A null window manager leaves the default size in place.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            // getRealSize needs API 17 and includes system decoration such as the navigation bar.
            // getSize excludes it, so the result differs by API level.
            if (isApi17OrLater()) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
        }

        // Restore the previous VM policy.
        StrictMode.setVmPolicy(previousPolicy);

        return size;
    }

    /**
     * Determines whether the API level for the application is 17 or later.
     * @return {@code true} if the API level for the application is 17 or later.
     */
    public static boolean isApi17OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Determines whether the API level for the application is 19 or later.
     * @return {@code true} if the API level for the application is 19 or later.
     */
    public static boolean isApi19OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Determines whether the API level for the application is 21 or later.
     * @return {@code true} if the API level for the application is 21 or later.
     */
    public static boolean isApi21OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Determines whether the API level for the application is 23 or later.
     * @return {@code true} if the API level for the application is 23 or later.
     */
    public static boolean isApi23OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Determines whether the API level for the application is 24 or later.
     * @return {@code true} if the API level for the application is 24 or later.
     */
    public static boolean isApi24OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Determines whether the API level for the application is 28 or later.
     * @return {@code true} if the API level for the application is 28 or later.
     */
    public static boolean isApi28OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Determines whether the API level for the application is 29 or later.
     * @return {@code true} if the API level for the application is 29 or later.
     */
    public static boolean isApi29OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Determines whether the API level for the application is 30 or later.
     * @return {@code true} if the API level for the application is 30 or later.
     */
    public static boolean isApi30OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Lets the calling thread do disk and network work without StrictMode penalties. Thread policy
     * is per thread, so other threads keep theirs.
     */
    public static void disableStrictThreadPolicy() {
        // Any failure is swallowed, so callers never see an exception from this method.
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Throwable th) {
            // Ignored
        }
    }
}
