/*
 * Assembles launch reports in numbered steps, running the superclass step first and then adding
 * header work for steps 0, 1, 2 and 5. Other step numbers get only the superclass work. Step 0
 * creates the Header, attaches it and passes it to ReportSender.shared. Steps 1, 2 and 5 read that
 * header back from the report, so they rely on step 0 having run first on the same report.
 */
package sdk.apm.core.runtime.collector;

import codec.crash.core.CrashType;
import sdk.apm.core.identity.DeviceIdProvider;
import sdk.apm.core.model.Report;
import sdk.apm.core.util.ReportSender;

import android.content.Context;

import com.apm.insight.entity.Header;

public class LaunchReporter extends ReporterBase {

    public LaunchReporter(Context context, ActivityTracker tracker, BatteryMonitor monitor) {
        super(CrashType.LAUNCH, context, tracker, monitor);
    }

    @Override
    public Report assembleStep(int type, Report report) {
        report = super.assembleStep(type, report);
        switch (type) {
            case 0:
                Header header = Header.IL1Iii(context);
                header.lIi丨I();
                report.setHeader(header);
                ReportSender.shared(report, header, tracker);
                break;
            case 1:
                header = report.getHeader();
                header.Lil();
                header.ll丨L1ii();
                break;
            case 2:
                header = report.getHeader();
                Header.I1I(header);
                try {
                    // The device id is added under "launch_did"; any failure here is swallowed, so
                    // the step still returns the report.
                    header.iIi1().put("launch_did", DeviceIdProvider.getDeviceId(context));
                } catch (Throwable ignored) {
                }
                break;
            case 5:
                Header.丨il(report.getHeader());
                break;
            default:
                break;
        }
        return report;
    }
}
