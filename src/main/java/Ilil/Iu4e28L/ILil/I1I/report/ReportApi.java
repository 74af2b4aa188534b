/*
 * Defines the reporting calls ReportClient implements: a blocking data report that returns its
 * result, and a log upload that returns whether it succeeded.
 */
package Ilil.Iu4e28L.ILil.I1I.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface ReportApi {

    DataReportResult submitReport(DataReportRequest request) throws InterruptedException;

    boolean logCollect(String str) throws JSONException;
}
