/*
 * Hands out the singleton report provider and report client, and returns null instead when no
 * Context is given.
 */
package Ilil.Iu4e28L.ILil.I1I.report;

import android.content.Context;

import app.security.device.core.report.ReportService;
import app.security.device.core.report.ReportServiceImpl;

public class ReportFactory {
    public static ReportService createReportProvider(Context context, String env) {
        if (context == null) {
            return null;
        }
        return ReportServiceImpl.getInstance(context, env);
    }

    /**
     * appKey is used only if this call is the one that creates the ReportClient singleton.
     */
    public static ReportApi createReportApi(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        return ReportClient.getInstance(context, appKey);
    }

    public static String getVersion() {
        return null;
    }
}
