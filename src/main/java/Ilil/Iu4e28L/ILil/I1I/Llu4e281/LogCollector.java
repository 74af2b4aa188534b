/*
 * Uploads the newest finished daily log file from a directory through a ReportService and deletes
 * older files. startCollect starts a thread running LogCollectTask, which calls runCollect and so
 * uploadOldLogs. Because uploadOldLogs is synchronized, passes on one instance never overlap. A
 * file whose name matches today's date is never uploaded or deleted.
 */
package Ilil.Iu4e28L.ILil.I1I.Llu4e281;

import android.annotation.SuppressLint;
import android.content.Context;

import Ilil.Iu4e28L.ILil.I1I.Iu4e28L.FileReaderUtils;
import Ilil.Iu4e28L.ILil.I1I.iIlLiL.ReportService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCollector {

    public File logDir = null;

    public ReportService callback = null;

    public LogCollector(String logFilePath, ReportService callBack) {
        logDir = new File(logFilePath);
        callback = callBack;
    }

    /**
     * 在后台线程中启动日志采集
     */
    public void startCollect(Context context) {
        new Thread(new LogCollectTask(this)).start();
    }

    /**
     * 上传最新的历史日志，并删除更早的日志文件
     *
     * @throws JSONException
     */
    public final synchronized void uploadOldLogs() throws JSONException {
        if (logDir == null) {
            return;
        }

        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }

        List<String> logFiles = new ArrayList<String>();

        for (String f : logDir.list()) {
            logFiles.add(f);
        }

        Collections.sort(logFiles);
        // Sorting by name puts files named yyyyMMdd.log oldest first, so the last entry is the
        // newest.
        String lastFileName = logFiles.get(logFiles.size() - 1);
        int maxUploadCount = logFiles.size();

        // 今天的最后一个文件可能是当前App运行期间写入的，不上传它
        if (lastFileName.equals(todayLogFileName())) {
            if (logFiles.size() < 2) {
                return;
            }

            lastFileName = logFiles.get(logFiles.size() - 2);
            --maxUploadCount;
        }

        // 上传最新的历史日志
        String content = FileReaderUtils.readTextFile(logDir.getAbsolutePath(), lastFileName);
        // The file text is placed in a JSON object with type "id" and the text under "error"
        // before it is sent.
        String castleErrorLog = buildErrorJson(content);

        if (callback.logCollect(castleErrorLog)) {
        } else {
            // 上传失败时保留该文件
            --maxUploadCount;
        }


        // 删除已上传的及更早的日志文件
        for (int i = 0; i < maxUploadCount; ++i) {
            String f = logFiles.get(i);
            File file = new File(logDir, f);
            file.delete();
        }
    }

    public static void runCollect(final LogCollector collector) throws JSONException {
        collector.uploadOldLogs();
    }

    /**
     * Returns an empty string instead of throwing if building the JSON fails.
     */
    public static String buildErrorJson(String deviceId){
        JSONObject root = new JSONObject();
        try {
            root.put("type", "id");
            root.put("error", deviceId);
        } catch (Exception e) {
            return "";
        }
        return root.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String todayLogFileName() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

        return df.format(date) + ".log";
    }
}
