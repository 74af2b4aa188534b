/*
 * Lazily creates one shared ReportService together with the static ReportApi delegate it forwards
 * to. report converts the input to a DataReportRequest, submits it through the delegate and
 * converts the reply back to a ReportResult.
 */
package app.security.device.core.report;

import app.security.device.core.reportmodel.ReportConverter;
import app.security.device.core.reportmodel.ReportInput;
import app.security.device.core.reportmodel.ReportResult;
import Ilil.Iu4e28L.ILil.I1I.report.ReportApi;
import Ilil.Iu4e28L.ILil.I1I.report.ReportFactory;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportServiceImpl implements ReportService {

	public static ReportService instance;
	public static ReportApi delegate;

	/**
	 * The first call with a non-null context builds the delegate from that context and appKey.
	 * Later calls return the same instance and ignore their arguments, and a null context returns
	 * null.
	 */
	public static ReportService getInstance(Context context, String appKey) {
		if (context == null) {
			return null;
		}

		if (instance == null) {
			delegate = ReportFactory.createReportApi(context, appKey);
			instance = new ReportServiceImpl();
		}
		return instance;
	}
	
	@Override
	public boolean logCollect(String trackId) throws JSONException {
		// delegate is set only inside getInstance, so these methods rely on getInstance having run
		// first.
		return delegate.logCollect(trackId);
	}

	@Override
	public ReportResult report(ReportInput input) throws InterruptedException {
		DataReportRequest request = ReportConverter.toRequest(input);

		return ReportConverter.toResult(delegate.submitReport(request));
	}

}
