// Stand-in for the SafeDK ad-SDK monitor's call logger (not served by any registry): the calls it
// is told of are not recorded.
package store.util.safedk.log;

public class SafeDkLogger {

    public static void log(String message) {
    }
}
