/*
 * Static helpers that restyle an activity window's system bars according to the running API level.
 * setStatusBarColor3 sets the status bar colour and then calls setLightStatusBar, which picks dark
 * or light icons from that colour's luminance. applyTranslucentStatus goes through
 * setTranslucentStatusFlags so content can draw under a transparent status bar, and
 * getStatusBarHeight reads the platform's status bar height in pixels.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

public final class StatusBarHelper {

    public static void setStatusBarColor3(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(color);
            setLightStatusBar(activity, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 23 the light-status-bar flag does not exist, so the requested colour is
            // ignored and black is used; below API 21 nothing changes.
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own status_bar_height dimen by name; getDimensionPixelSize
        // scales it to this screen's density.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(id);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // >= 26起，支持浅色导航栏
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    public static void applyTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusFlags(activity);
        }
    }

    public static void setLightStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
            // Luminance runs from 0 for black to 1 for white, so white (1.0) gets dark icons and
            // black (0) clears the flag if it is set.
            if (ColorUtils.calculateLuminance(color) >= 0.5) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility() |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置白底黑字
            } else if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                // XOR clears the flag only because the check above proved it is set; applied to a
                // clear flag it would turn it on.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility() ^
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置黑底白字
            }
        }
    }

    private static void setTranslucentStatusFlags(Activity activity) {
        int currentSdkVer = Build.VERSION.SDK_INT;
        if (currentSdkVer >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (currentSdkVer >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // This replaces every earlier visibility flag instead of OR-ing them in, so a
                // light-status-bar flag set before is dropped.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );

                window.setStatusBarColor(0);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


}
