/*
 * Provides logging entry points at debug, warning, info, verbose and exception level. Every one of
 * them has an empty body, so calls made through them have no effect.
 */
package app.util2;

public class AppLog {

    public static void logDebug(String fileName){}

    public static void logWarning(String fileName){}

    public static void logInfo(String fileName){}

    public static void logVerbose(String fileName){}

    public static void logException(String sayTag, Throwable exception) {
    }
}
