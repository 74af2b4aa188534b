/*
 * Accepts debug, event and info messages; each method returns without doing anything.
 */
package sdk.runtime.core.net;

public class ReportLogger {

    public void logDebug(String message) {
    }

    public void logEvent(String tag, String message) {
    }

    public void logInfo(String message) {
    }
}
