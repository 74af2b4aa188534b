package com.pridelor.libbase.utils;

import android.content.Context;

/**
 * Records the answer to a runtime-permission request, so a later request knows which were denied.
 */
public class PermissionUtils {

    public static void notifyPermissionResult(String[] permissions, boolean granted, Context context) {
        if (granted || permissions == null) {
            return;
        }
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                LibBaseSettings.getInstance().markDenied(permission);
            }
        }
    }
}
