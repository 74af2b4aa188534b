package com.pridelor.libbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pridelor.libbase.qlog.QLog;

/**
 * Times the SDK start-up: schedule() starts the clock and logs a warning when flush() has not been
 * reached within the given time.
 */
public class SdkInitTimer {
    private static final String TAG = "AppCacheHelper";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable SLOW = () -> QLog.debug(TAG, "sdk init is slow");
    private static long startTime;

    public static void schedule(long timeoutMillis) {
        startTime = SystemClock.elapsedRealtime();
        HANDLER.removeCallbacks(SLOW);
        HANDLER.postDelayed(SLOW, timeoutMillis);
    }

    public static void flush() {
        HANDLER.removeCallbacks(SLOW);
        QLog.debug(TAG, "sdk init took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
