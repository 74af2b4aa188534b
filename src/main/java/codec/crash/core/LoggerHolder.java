/*
 * Holds one shared ResponseDispatcher created at class load and forwards tagged error reports to
 * it.
 */
package codec.crash.core;

public class LoggerHolder {
    private static ResponseDispatcher logger;

    static {
        logger = new ResponseDispatcher();
    }

    public LoggerHolder() {
        super();
    }

    public static ResponseDispatcher getLogger() {
        return logger;
    }

    public static void logError(Throwable throwable, String tag) {
        logger.reportError(throwable, tag);
    }
}
