package app.util3;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import java.util.Arrays;
import java.util.Locale;

import notes.pro.android.notepad.constant.UserConfig;

public final class ContextUtilsKt {
    public static final int getCompatColor(Context context, int i) {
        Resources resources = context.getResources();
        return ResourcesCompat.getColor(resources, i, null);
    }

    // 安装后从未更新过时返回 true
    public static final boolean isFreshInstall(Application application) {
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (Throwable th) {
            // sneakyThrow always throws, so nothing is returned; any failure, including a missing
            // package, reaches the caller unchanged and undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * Uses the system display density, not the app's own resources; e.g. 8 dp at density 2.75
     * gives 22.0.
     */
    public static final float dpToPxFloat(int dp) {
        Resources system = Resources.getSystem();
        return dp * system.getDisplayMetrics().density;
    }

    public static final int dpToPx(int dp) {
        Resources system = Resources.getSystem();
        return Math.round(system.getDisplayMetrics().density * dp);
    }

    public static final boolean isOneDayElapsed(UserConfig userConfig) {
        // 86400000 ms is 24 hours, measured from the time markUpdateTime last stored.
        return System.currentTimeMillis() - userConfig.getHomePageDialogShowTime() >= ((long) 86400000);
    }

    // f 与 f2 的比值超过 f3 时按 f4 调整 f；f4 为 0 时不调整
    public static final float adjustByRatio(float f, float f2, float f3, float f4) {
        if (f4 != 0.0f) {
            if (f2 > f) {
                // The ratio is always taken as larger over smaller, so one threshold f3 serves
                // both orders of f and f2.
                if ((f2 / f) > f3) {
                    return f + ((Math.max(f, f2) - Math.min(f, f2)) / f4);
                }
                return f;
            } else if (f <= f2 || (f / f2) <= f3) {
                return f;
            } else {
                return f - ((Math.max(f, f2) - Math.min(f, f2)) / f4);
            }
        } else {
            return f;
        }
    }

    public static final void markUpdateTime(UserConfig userConfig) {
        userConfig.setHomePageDialogShowTime(System.currentTimeMillis());
    }

    public static final String formatDuration(int i) {
        StringBuilder sb = new StringBuilder(8);
        // i is in seconds; hours appear only from 3600 up and are not capped. E.g. 3725 gives
        // "01:02:05", 125 gives "02:05".
        int i2 = i / 3600;
        int i3 = (i % 3600) / 60;
        if (i >= 3600) {
            // Padding and digits follow the default locale.
            String format = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i2)}, 1));
            sb.append(format);
            sb.append(":");
        }
        String format2 = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i3)}, 1));
        sb.append(format2);
        sb.append(":");
        String format3 = String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i % 60)}, 1));
        sb.append(format3);
        String sb2 = sb.toString();
        return sb2;
    }

    // 不声明受检异常而直接重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
