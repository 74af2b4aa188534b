package Ilil.Iu4e28iL.I1I.sdk.util;

import android.os.Build;

/**
 * Part of the AppLovin SDK's utilities that the tree lacks (not served at the version the code
 * needs): the API-level check its callers make.
 */
public final class DeviceUtils {
    public static boolean isApi17OrLater() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
