package com.pridelor.libbase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the base library's callbacks on the main thread, since they touch views and LiveData.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs now when already on the main thread, else posts it there. */
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Always runs later, on the main thread. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
