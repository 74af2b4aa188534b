package Ilil.Iu4e28iL.I1I.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Part of the AppLovin SDK's utilities that the tree lacks (not served at the version the code
 * needs): the API-level and permission checks its callers make.
 */
public final class DeviceUtils {
    public static boolean isApi17OrLater() {
        return Build.VERSION.SDK_INT >= 17;
    }

    public static boolean isApi23OrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasPermission(String permission, Context context) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
