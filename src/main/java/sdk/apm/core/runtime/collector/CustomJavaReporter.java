/*
 * Builds custom Java reports by running the superclass assembly first. It then creates a Header
 * from the inherited context, applies a fixed series of Header calls to it and attaches it to the
 * report.
 */
package sdk.apm.core.runtime.collector;

import codec.crash.core.CrashType;
import sdk.apm.core.model.Report;

import android.content.Context;

import com.apm.insight.entity.Header;

@Deprecated
public class CustomJavaReporter extends ReporterBase {

    public CustomJavaReporter(Context context, ActivityTracker tracker,
                              BatteryMonitor monitor) {
        super(CrashType.CUSTOM_JAVA, context, tracker, monitor);
    }


    @Override
    public Report assemble(Report report) {
        report = super.assemble(report);
        Header header = Header.IL1Iii(context);
        Header.I1I(header);
        Header.丨il(header);
        header.lIi丨I();
        header.Lil();
        header.ll丨L1ii();
        report.setHeader(header);
        return report;
    }
}
