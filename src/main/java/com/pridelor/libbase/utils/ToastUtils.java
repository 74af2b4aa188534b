package com.pridelor.libbase.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string or a string resource.
 */
public class ToastUtils {
    private static boolean enabled = true;

    /** App turns toasts on at start-up; while off, the show methods show nothing. */
    public static void setEnabled(boolean enabled) {
        ToastUtils.enabled = enabled;
    }

    public static void showText(Context context, CharSequence text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showToast(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        if (!enabled) {
            return;
        }
        if (context == null || text == null) {
            return;
        }
        // Callers also toast from worker threads; a toast needs the main looper.
        ThreadUtils.execute(() -> Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, duration).show());
    }
}
