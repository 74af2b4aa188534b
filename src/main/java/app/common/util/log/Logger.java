package app.common.util.log;

import android.util.Log;

public final class Logger {
    /**
     * Only debug and verbose output check this flag. Nothing in this class changes it after
     * initialisation.
     */
    private static boolean enabled = true;

    private Logger() {
    }

    public static int debug(final String tag, final String msg) {
        return enabled ? Log.d(tag, msg) : 0;
    }

    /** The short name the SafeDK network bridges log under. */
    public static int d(final String tag, final String msg) {
        return debug(tag, msg);
    }

    /** A line "tag|message" (the tag is what precedes the first '|'). */
    public static int log(final String line) {
        int bar = line.indexOf('|');
        return bar < 0 ? debug("SafeDK", line) : debug(line.substring(0, bar), line.substring(bar + 1));
    }

    public static int info(final String tag, final String msg) {
        return Log.i(tag, msg);
    }

    public static int warn(final String tag, final String msg) {
        return Log.w(tag, msg);
    }

    public static int warnWithThrowable(final String tag, final Throwable tr) {
        return Log.w(tag, tr);
    }

    public static int warnWithMessageAndThrowable(final String tag, final String msg,
                                           final Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int debugWithThrowable(final String tag, final String msg, final Throwable tr) {
        return enabled ? Log.d(tag, msg, tr) : 0;
    }
    public static int verboseWithThrowable(final String tag, final String msg, final Throwable tr) {
        return enabled ? Log.v(tag, msg, tr) : 0;
    }


    public static int infoWithThrowable(final String tag, final String msg, final Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    public static int verbose(final String tag, final String msg) {
        return enabled ? Log.v(tag, msg) : 0;
    }

    public static int error(final String tag, final String msg) {
        // Any Throwable from logging is swallowed and reported as 0, so an error log never throws
        // to the caller.
        try {
            return Log.e(tag, msg);
        }catch (Throwable ignore){
            return 0;
        }
    }

    // Expects the input in the form "tag|message".
    public static int debugPiped(String piped) {
        if (!enabled) return 0;
        // The pipe is escaped because split takes a regex. Input with no pipe is logged whole under
        // "SafeDK", and text after a second pipe is kept: "Net|up|down" logs tag "Net", message "up|down".
        String[] split = piped.split("\\|", 2);
        return split.length > 1 ? Log.d(split[0], split[1]) : Log.d("SafeDK", piped);
    }

    public static int errorWithThrowable(final String tag, final String msg, final Throwable t) {
        try {
            return Log.e(tag, msg, t);
        }catch (Throwable ignore){
            return 0;
        }
    }

    public static void logStackTrace() {
        // The array starts with the frames of getStackTrace and this method itself.
        final StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        for(final StackTraceElement traceElement : traceElements) {
            Log.d("StackTrace", traceElement.toString());
        }
    }

    // Intentionally does nothing.
    public static void setEnabled(boolean enabled) {
    }
}
