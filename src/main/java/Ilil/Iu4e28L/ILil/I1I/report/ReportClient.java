/*
 * Sends data reports and log uploads through two remote service proxies built in the constructor,
 * and is shared as a process-wide singleton through getInstance. submitReport clears the static
 * lastResult, starts a ReportTask thread and polls that field until a result appears, so the
 * caller and the task share it.
 */
package Ilil.Iu4e28L.ILil.I1I.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.x;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import sdk.core.support.util.core.TextUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient implements ReportApi {
    /**
     * A static slot read by the polling loop in submitReport; null means no result has been stored
     * yet.
     */
    public static DataReportResult lastResult = null;
    public static ReportClient instance = null;
    public BugTrackMessageService bugTrackService;
    public DataReportService dataReportService;
    public x rpcFactory;

    /**
     * Both service proxies come from rpcFactory, and both use the same ab instance, which is given
     * appKey first.
     */
    public ReportClient(Context context, String appKey) {
        this.rpcFactory = null;
        this.bugTrackService = null;
        this.dataReportService = null;
        this.rpcFactory = new h(context);
        ab operationType = new ab();
        operationType.a(appKey);
        this.bugTrackService = this.rpcFactory.a(BugTrackMessageService.class, operationType);
        this.dataReportService = this.rpcFactory.a(DataReportService.class, operationType);
    }

    public static DataReportService getDataReportService(ReportClient client) {
        return client.dataReportService;
    }

    /**
     * Context and appKey take effect only on the first call; later calls return the existing
     * instance whatever they pass.
     */
    public static synchronized ReportClient getInstance(Context context, String appKey) {
        ReportClient reportClient;
        synchronized (ReportClient.class) {
            if (instance == null) {
                instance = new ReportClient(context, appKey);
            }
            reportClient = instance;
        }
        return reportClient;
    }

    public static DataReportResult setLastResult(DataReportResult dataReportResult) {
        lastResult = dataReportResult;
        return dataReportResult;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    @Override
    public synchronized DataReportResult submitReport(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }
        // Five minutes in milliseconds; at 50 ms per poll this allows about 6000 checks before the
        // loop gives up and the method returns null.
        int timeout = 300000;
        // If the service proxy is null, nothing is reset or started, and the call returns whatever
        // lastResult already holds.
        if (this.dataReportService != null) {
            setLastResult(null);
            new Thread(new ReportTask(this, request)).start();
            // Poll until the background task stores a result or the timeout runs out
            while (getLastResult() == null && timeout >= 0) {
                Thread.sleep(50);
                timeout -= 50;
            }
        }
        return getLastResult();
    }

    @Override
    public boolean logCollect(String content) throws JSONException {
        // Gives false for blank content, a null service, an exception from the remote call or a
        // blank reply; otherwise the reply's "success" field decides, and a reply that is not
        // valid JSON raises JSONException.
        boolean result = false;
        if (TextUtils2.isBlank(content)) {
            return false;
        }
        if (this.bugTrackService != null) {
            String json = null;
            try {
                json = this.bugTrackService.logCollect(TextUtils2.compressWithLengthHeader(content));
            } catch (Throwable th) {
            }
            if (!TextUtils2.isBlank(json)) {
                result = ((Boolean) new JSONObject(json).get("success")).booleanValue();
            }
        }
        return result;
    }
}
