/*
 * Contract for submitting a report and for logging a collection by track ID. report declares
 * InterruptedException, and logCollect declares JSONException.
 */
package app.security.device.core.report;

import app.security.device.core.reportmodel.ReportInput;
import app.security.device.core.reportmodel.ReportResult;

import org.json.JSONException;

/**
 * 上报服务
 */
public interface ReportService {

	boolean logCollect(String trackId) throws JSONException;
	/**
	 * 上报
	 */
	ReportResult report(ReportInput input) throws InterruptedException;

}
