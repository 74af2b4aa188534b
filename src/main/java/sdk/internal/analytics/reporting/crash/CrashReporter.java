/*
 * Holds a base URL, an events path and a batch limit for crash reporting, yet reportThrowable
 * discards any throwable it receives.
 */
package sdk.internal.analytics.reporting.crash;

import com.safedk.android.analytics.reporters.b;

public class CrashReporter extends b{
    public static String baseUrl;

    private static final String eventsEndpoint = "/v1/events";
    private static final int maxBatchSize = 2000;

    private static final String TAG = "CrashReporter";
    private static boolean initialized = false;
    /**
     * Boxed so that null can stand apart from true and false.
     */
    private Boolean crashReportingEnabled = null;


    public void reportThrowable(Throwable throwable) {
        // DO NOTHING
    }

}
