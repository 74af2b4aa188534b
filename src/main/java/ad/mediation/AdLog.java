/*
 * Logging helpers that write through android.util.Log only while DebugFlags.enabled is true; the
 * untagged methods use the tag dalvitra.
 */
package ad.mediation;

import android.util.Log;

public class AdLog {
    public static void logError(Object obj) {
        if (DebugFlags.enabled) {
            // Uses the tagged variant with the default tag "dalvitra".
            logErrorTagged("dalvitra", obj);
        }
    }

    public static void logDebug(Object obj) {
        if (DebugFlags.enabled) {
            // String.valueOf turns a null argument into the text null instead of failing.
            Log.d("dalvitra", String.valueOf(obj));
        }
    }

    public static void logDebugTagged(String tag, Object obj) {
        if (DebugFlags.enabled) {
            Log.d(tag, String.valueOf(obj));
        }
    }

    public static void logInfo(Object obj) {
        if (DebugFlags.enabled) {
            logInfoTagged("dalvitra", obj);
        }
    }

    public static void logErrorTagged(String tag, Object obj) {
        if (DebugFlags.enabled) {
            Log.e(tag, String.valueOf(obj));
        }
    }

    public static void logInfoTagged(String tag, Object obj) {
        if (DebugFlags.enabled) {
            Log.i(tag, String.valueOf(obj));
        }
    }
}
