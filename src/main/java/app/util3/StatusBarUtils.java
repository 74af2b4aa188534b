/*
 * Colours the status bar and picks dark or light icons to contrast with it.
 */
package app.util3;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public final class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        // On API 23 and above the colour is applied and the icon contrast adjusted. On 21 and 22,
        // where the light-status-bar flag does not exist, black is used so the default white icons
        // stay readable. Below 21 nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(color);
            setLightStatusBar(activity, color);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(android.graphics.Color.BLACK);
        }
    }

    public static void setLightStatusBar(Activity activity, int backgroundColor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // A luminance of 0.5 or more, such as white at 1.0, sets the flag for dark icons.
            if (ColorUtils.calculateLuminance(backgroundColor) >= 0.5) {
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return;
            }
            // The XOR below clears the flag only because this check has confirmed it is set;
            // without the check it would turn the flag on.
            if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) <= 0) {
                return;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
