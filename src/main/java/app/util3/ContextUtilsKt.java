/*
 * Static Android helpers: theme-free resource colors, dp-to-pixel conversion with the system
 * display density, install and once-a-day checks against UserConfig, a ratio-based value
 * adjustment and a clock-style duration formatter.
 */
package app.util3;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.text.format.DateUtils;

import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

import notes.pro.android.notepad.constant.UserConfig;

public final class ContextUtilsKt {
    public static final int getCompatColor(Context context, int colorResId) {
        Resources resources = context.getResources();
        // A null theme resolves the color without theme attributes.
        return ResourcesCompat.getColor(resources, colorResId, null);
    }

    // 安装后从未更新过时返回 true
    public static final boolean isFreshInstall(Application application) {
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (Throwable th) {
            // Any failure, including a package lookup error, is rethrown unchecked as is rather
            // than wrapped.
            throw sneakyThrow(th);
        }
    }

    public static final float dpToPxFloat(int dp) {
        Resources system = Resources.getSystem();
        return dp * system.getDisplayMetrics().density;
    }

    public static final int dpToPx(int dp) {
        Resources system = Resources.getSystem();
        // Rounds to the nearest pixel, e.g. density 2.625 and 3 dp give 7.875, returned as 8.
        return Math.round(system.getDisplayMetrics().density * dp);
    }

    public static final boolean isOneDayElapsed(UserConfig userConfig) {
        // The day is measured from the time markUpdateTime last stored.
        return System.currentTimeMillis() - userConfig.getHomePageDialogShowTime() >= DateUtils.DAY_IN_MILLIS;
    }

    // value 与 reference 的比值超过 maxRatio 时按 divisor 调整 value；divisor 为 0 时不调整
    public static final float adjustByRatio(float value, float reference, float maxRatio, float divisor) {
        if (divisor != 0.0f) {
            if (reference > value) {
                // The ratio is always taken as larger over smaller, so one maxRatio serves
                // both orders of value and reference.
                if ((reference / value) > maxRatio) {
                    // The value moves toward the reference by the gap over divisor; e.g. value 10,
                    // reference 40, maxRatio 2, divisor 3: 40/10 = 4 > 2, so 10 + 30/3 = 20. A
                    // value of 0 with a positive reference gives an infinite ratio, so the
                    // adjustment applies.
                    return value + ((Math.max(value, reference) - Math.min(value, reference)) / divisor);
                }
                return value;
            } else if (value <= reference || (value / reference) <= maxRatio) {
                return value;
            } else {
                // Mirror case: value 40, reference 10, maxRatio 2, divisor 3 gives 40 - 30/3 = 30.
                return value - ((Math.max(value, reference) - Math.min(value, reference)) / divisor);
            }
        } else {
            return value;
        }
    }

    public static final void markUpdateTime(UserConfig userConfig) {
        // Stores the moment isOneDayElapsed measures from.
        userConfig.setHomePageDialogShowTime(System.currentTimeMillis());
    }

    public static final String formatDuration(int seconds) {
        StringBuilder sb = new StringBuilder(8);
        // Hours appear only from 3600 up and are not capped. E.g. 3725 gives
        // "01:02:05", 125 gives "02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (seconds >= 3600) {
            sb.append(String.format(Locale.getDefault(), "%02d", hours));
            sb.append(":");
        }
        sb.append(String.format(Locale.getDefault(), "%02d", minutes));
        sb.append(":");
        sb.append(String.format(Locale.getDefault(), "%02d", seconds % 60));
        return sb.toString();
    }

    // 不声明受检异常而直接重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves here unchanged and the declared
        // return is never reached; callers write throw so their method needs no return after it.
        throw (T) thrown;
    }
}
