/*
 * Keeps one shared application Context, set by init, plus time constants; getContext throws
 * NullPointerException until init has run. CACHE_TIMEOUT_MS is 5 * 1000 * 60 = 300000 ms, five
 * minutes.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

public final class AppGlobals {

    private static Context context;

    public static int SECONDS_PER_MINUTE = 60;
    public static int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    public static int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    public static int CACHE_TIMEOUT_MS = 5 * 1000 * SECONDS_PER_MINUTE;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return Objects.requireNonNull(context, "should be initialized in application");
    }
}
