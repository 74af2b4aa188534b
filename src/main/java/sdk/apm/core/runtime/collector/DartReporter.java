/*
 * Builds Dart-type reports by letting the superclass assemble the report first. A Header created
 * from the inherited context then receives a fixed series of Header calls and is attached. The
 * report, header and activity tracker are passed to ReportSender.shared before the report is
 * returned.
 */
package sdk.apm.core.runtime.collector;

import codec.crash.core.CrashType;
import sdk.apm.core.model.Report;
import sdk.apm.core.util.ReportSender;

import android.content.Context;

import com.apm.insight.entity.Header;

public class DartReporter extends ReporterBase {

    public DartReporter(Context context, ActivityTracker tracker, BatteryMonitor monitor) {
        super(CrashType.DART, context, tracker, monitor);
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
        ReportSender.shared(report, header, tracker);
        return report;
    }
}
