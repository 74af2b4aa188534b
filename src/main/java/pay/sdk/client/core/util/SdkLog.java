/*
 * Formats log lines as module/event tags or stack traces and sends them, with a timestamp, to one
 * static LogPrinter set by setLogPrinter. Until a printer is set, every log call is silently
 * dropped.
 */
package pay.sdk.client.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pay.sdk.client.logging.printer.LogPrinter;

/**
 * Log utility for the SDK.
 *
 */
public class SdkLog {

    public static final String TAG = "alipaysdk";
    public static LogPrinter logPrinter;

    /**
     * The hh pattern gives a 12-hour clock without AM/PM. Any exception from formatting or
     * printing is swallowed.
     */
    public static void log(String message) {
        try {
            if (logPrinter != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss.SSS", Locale.getDefault());
                String timestamp = formatter.format(new Date());
                logPrinter.print(String.format("[AlipaySDK] %s %s", timestamp, message));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null parts become empty, so (biz, null) gives [biz][].
     */
    public static String formatTag(String module, String event) {
        String safeModule = module == null ? "" : module;
        String safeEvent = event == null ? "" : event;
        return String.format("[%s][%s]", safeModule, safeEvent);
    }

    public static void setLogPrinter(LogPrinter printer) {
        logPrinter = printer;
    }

    public static void logError(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            String stackTrace = stackTraceToString(throwable);
            log(stackTrace);
        } catch (Throwable e) {
        }
    }

    /**
     * Unlike logError, a null throwable is not guarded and makes stackTraceToString throw.
     */
    public static void logErrorWithTag(String module, String event, Throwable throwable) {
        String tag = formatTag(module, event);
        String stackTrace = stackTraceToString(throwable);
        log(tag + " " + stackTrace);
    }

    /**
     * logInfo, logWarn, logEvent and logDebug print the same way, and the level is not recorded in
     * the line.
     */
    public static void logInfo(String module, String event) {
        log(formatTag(module, event));
    }

    public static void logWarn(String module, String event) {
        log(formatTag(module, event));
    }

    public static void logEvent(String module, String event) {
        log(formatTag(module, event));
    }

    /**
     * Captures the whole printStackTrace output, including causes, as one string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }

    public static void logDebug(String module, String event) {
        log(formatTag(module, event));
    }
}
