/*
 * Saves crash and ANR reports as files in the crash directory and sends them through Encryptor2
 * upload calls. The saved file is removed only when the returned UploadResponse reports success.
 * One shared instance, built lazily, keeps the Context from CoreState and uses it to locate files
 * and the current process name. The ANR, crash and record methods write before uploading, so a
 * skipped or failed upload leaves the report on disk, while uploadWithFiles and uploadAsync send
 * without saving. Failures are logged through DebugLogger and never thrown to the caller.
 */
package apm.crash.sdk.monitor;

import codec.crash.core.CoreState;
import codec.crash.core.CrashReporterFacade;
import codec.crash.core.CrashType;
import sdk.crash.core.config.CrashPathConfig;
import sdk.crash.core.runtime.ConfigStore;
import sdk.crash.core.runtime.TaskExecutor;
import sdk.crash.core.runtime.TraceManager;
import sdk.crash.core.util.CrashInfoUtil;
import sdk.crash.core.util.DebugLogger;
import sdk.crash.core.util.FileIo;
import sdk.crash.core.util.FileManager;
import sdk.crash.core.util.NetworkUtil;

import android.content.Context;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashUploader {
    private static volatile CrashUploader instance;
    private volatile Context context;

    private CrashUploader(Context context) {
        this.context = context;
    }

    public static CrashUploader getInstance() {
        if (instance == null) {
            // Built on the first call only, so the Context held is whatever CoreState returned at
            // that moment.
            instance = new CrashUploader(CoreState.getContext());
        }
        return instance;
    }

    public void uploadAnrReport(JSONObject report, long crashTime, boolean isSingle) {
        File[] files;
        if (report != null && report.length() > 0) {
            try {
                String appKey = Encryptor2.getAppKey();
                // The file name comes from crashTime and the ANR type, and the report is written
                // here whether or not it is uploaded below.
                File crashFile = new File(FileManager.getCrashDir(this.context), CoreState.buildReportName(crashTime, CrashType.ANR, false, false));
                FileIo.writeFile(crashFile, crashFile.getName(), appKey, report, Encryptor2.getParams());
                // Direct upload happens only for a single report while the engine is not ready;
                // otherwise the method stops after saving.
                if (isSingle && !CrashReporterFacade.isEngineReady()) {
                    report.put("upload_scene", "direct");
                    // Ties the uploaded report to the name of the file saved above.
                    report.put("crash_uuid", crashFile.getName());
                    CrashInfoUtil.fillInfo(report);
                    if (ConfigStore.isTraceEnabled()) {
                        Map<String, TraceManager.TraceRecord> traceMap = TraceManager.getTraceMap(crashTime, "anr_trace");
                        // Two trailing slots are reserved for the session file and the trace file.
                        files = new File[traceMap.size() + 2];
                        int i = 0;
                        for (Map.Entry<String, TraceManager.TraceRecord> entry : traceMap.entrySet()) {
                            String processName = entry.getKey();
                            // Only trace files of other processes are added, and the current
                            // process's entry leaves its slot null. Example: three entries, one of
                            // them current, give an array of five with slots 0 and 1 filled, slot
                            // 2 null, slot 3 the trace file and slot 4 the session file.
                            if (!processName.equals(NetworkUtil.getProcessName(this.context))) {
                                files[i] = FileManager.getFile(this.context, entry.getValue().fileName);
                                i++;
                            }
                        }
                    } else {
                        files = new File[2];
                    }
                    files[files.length - 1] = FileManager.getFile(this.context, CoreState.getSessionId());
                    files[files.length - 2] = TraceManager.getTraceFile(crashTime);
                    UploadResponse resp = Encryptor2.uploadWithFiles(appKey, report.toString(), files);
                    if (resp.isSuccess()) {
                        FileIo.deleteFile(crashFile);
                        // With crash collection off, the whole cache directory is deleted after a
                        // successful upload as well.
                        if (!CrashReporterFacade.isCrashEnabled()) {
                            FileIo.deleteFile(FileManager.getCacheDir(CoreState.getContext()));
                        }
                    }
                }
            } catch (Throwable th) {
                DebugLogger.logError(th);
            }
        }
    }

    public void uploadCrashReport(JSONObject report) {
        if (report != null && report.length() > 0) {
            try {
                String appKey = Encryptor2.getCrashKey();
                File rf = new File(FileManager.getCrashDir(this.context), FileManager.newFileName());
                FileIo.writeFile(rf, rf.getName(), appKey, report, Encryptor2.getParams());
                UploadResponse resp = Encryptor2.uploadJson(appKey, report.toString());
                if (resp.isSuccess()) {
                    FileIo.deleteFile(rf);
                }
            } catch (Throwable th) {
                DebugLogger.logError(th);
            }
        }
    }

    /**
     * Sends the report with the two given files, the current trace file and the file at the
     * default crash path, keeping no local copy. Returns false when the upload does not succeed or
     * anything throws.
     */
    public boolean uploadWithFiles(JSONObject report, File file, File extraFile) {
        boolean success = false;
        try {
            String appKey = Encryptor2.getNativeKey();
            CrashInfoUtil.fillInfo(report);
            success = Encryptor2.uploadWithFiles(appKey, report.toString(), file, extraFile,
                    TraceManager.getTraceFile(System.currentTimeMillis()),
                    new File(CrashPathConfig.getDefaultPath())).isSuccess();
        } catch (Throwable th) {
            DebugLogger.logError(th);
        }
        return success;
    }

    public boolean uploadRecord(long crashTime, JSONObject report) {
        if (report == null || report.length() <= 0) {
            return false;
        }
        try {
            String appKey = Encryptor2.getAppKey();
            // The file name is derived from a newly created session id.
            File rf = new File(FileManager.getCrashDir(this.context), FileManager.newFileNameFor(CoreState.newSessionId()));
            FileIo.writeFile(rf, rf.getName(), appKey, report, Encryptor2.getExtraParams());
            report.put("upload_scene", "direct");
            CrashInfoUtil.fillInfo(report);
            UploadResponse resp = Encryptor2.uploadSilently(appKey, report.toString());
            if (resp.isSuccess()) {
                FileIo.deleteFile(rf);
                // Returns true only after a successful upload; an empty report, a failed upload or
                // any exception gives false.
                return true;
            }
            return false;
        } catch (Throwable th) {
            DebugLogger.logError(th);
            return false;
        }
    }

    public void uploadAsync(final JSONObject diagnosis) {
        if (diagnosis != null && diagnosis.length() != 0) {
            // Runs on TaskExecutor so the caller does not wait; the response is ignored and
            // nothing is saved locally here.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String appKey = Encryptor2.getAppKey();
                    try {
                        diagnosis.put("upload_scene", "direct");
                    } catch (JSONException e) {
                        // A failed put is only printed, so the upload still goes ahead without the
                        // upload_scene field.
                        e.printStackTrace();
                    }
                    Encryptor2.uploadSilently(appKey, diagnosis.toString());
                }
            });
        }
    }
}
