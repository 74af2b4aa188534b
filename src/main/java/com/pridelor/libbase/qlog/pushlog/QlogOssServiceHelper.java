/*
 * Keeps finished local log files flowing to object storage in a self-rescheduling loop.
 * applyLogConfig turns file logging on and calls startScheduling, which posts uploadPendingLogs on
 * a single-thread scheduler. Each pass checks the network, gets a token via fetchOssToken, merges
 * the "_end" log files into the earliest one, then gzips and uploads it and schedules the next
 * pass one second later. The passes share ossClient, ossTokenBean, lastTokenTime, currentType and
 * switchClientFlag, which move uploads between a MossClient (type 1000) and an AliyunOssClient
 * (type 2000). Turning file logging off ends the loop at the next pass and clears started, so it
 * can be started again.
 */
package com.pridelor.libbase.qlog.pushlog;



import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import common.base.log.AdLog;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.FileLogger;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.exception.PushLogException;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogPushOssTokenBean;
import com.pridelor.libbase.qlog.pushlog.s3.AliyunOssClient;
import com.pridelor.libbase.qlog.pushlog.s3.MinioHealthMonitor;
import com.pridelor.libbase.qlog.pushlog.s3.MossClient;
import com.pridelor.libbase.qlog.pushlog.s3.ObjectStorageClient;
import com.pridelor.libbase.qlog.utils.LogConfigStore;
import com.pridelor.libbase.utilcode.util.FileUtils;
import qcom.common.util.DeviceUuidFactory;
import com.tencent.bugly.crashreport.BuglyLog;

import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.ApiClient;
import network.http.client.exception.ApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import qcom.common.QApiResult;

/**
 * Used as a process-wide singleton through getInstance. applyLogConfig always starts scheduling on
 * that singleton, not on the receiver.
 */
public class QlogOssServiceHelper {


    public static final String TAG = "QlogOssServiceHelper";

    /**
     * Passed as the last constructor argument to both storage clients whenever a token builds a
     * new one, so setAppName must run before the first token fetch to take effect.
     */
    private String appName = "qnet";

    private ObjectStorageClient ossClient;

    private LogPushOssTokenBean ossTokenBean;

    /**
     * Remote key prefix, not the local folder; local files come from QLog.getLogDir().
     * fetchLogConfig fills it with "ClientLogs/<package>/" when empty, and uploadFile appends the
     * device id, a separator, the date folder and the file name to it.
     */
    private String logDir = "";

    /**
     * Zero means "no valid token" and forces the refresh branch in fetchOssToken on the next call.
     */
    private long lastTokenTime = 0;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms: a token fetched at minute 0 is reused at minute 20 and
     * refreshed at minute 31.
     */
    private long tokenValidMillis = 30 * 60 * 1000L;
    /**
     * Set from the server config as seconds times 1000 and read back through
     * getPushIntervalMillis; scheduleUpload itself uses a fixed one-second delay.
     */
    private long pushIntervalMillis = 1000; // 默认1秒

    /**
     * Set to true when Moss looks unreachable (an upload ConnectException with a failed health
     * check, or token error 612 while on type 1000) and when MinioHealthMonitor reports Moss
     * healthy again. fetchOssToken consumes it with compareAndSet, flips the client type and
     * forces a token refresh.
     */
    private final AtomicBoolean switchClientFlag = new AtomicBoolean(false);

    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Messages already sent as "ct_e_LogPErr" events, so each distinct failure message is tracked
     * once per process.
     */
    public ArrayList<String> reportedErrors = new ArrayList<>();

    /**
     * Guards startScheduling so only one upload chain is started; uploadPendingLogs clears it when
     * logging is off.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Bytes per transferTo call when merging: a 25,600-byte file is copied as 10,240 + 10,240 +
     * 5,120.
     */
    public final long chunkSize = 10 * 1024; // 10KB

    /**
     * 1000 selects the MossClient token source and 2000 the AliyunOssClient one; it is sent as the
     * "source" request parameter and decides which client a new token builds.
     */
    private int currentType;

    public interface OssTokenCallback {
        void onSuccess(LogPushOssTokenBean bean);
        void onFailure(Exception e);
    }

    /**
     * Static cache filled lazily by getDeviceId; it becomes part of every remote key.
     */
    private static String deviceId ;

    /**
     * Holder idiom: the instance is created when SingletonHolder is first initialised, which the
     * JVM does once and thread-safely.
     */
    public static class SingletonHolder{
        private static final QlogOssServiceHelper instance = new QlogOssServiceHelper();

        private SingletonHolder() {
        }

        public static QlogOssServiceHelper getInstance(){
            return SingletonHolder.instance;
        }
    }

    public QlogOssServiceHelper() {
    }

    public static QlogOssServiceHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns the text between the first and second dash: "2-1700000000000" gives "1700000000000";
     * a name without a dash comes back unchanged, and any error returns the input.
     */
    private String stripRetryPrefix(String name) {
        try {
            if (name.contains("-")) {
                return name.split("-")[1];
            }
            return name;
        }catch (Throwable e){
            return name;
        }
    }

    /**
     * Reads the number before the first dash: "3-1700000000000" gives 3; no dash or a non-numeric
     * prefix gives 0.
     */
    private int parseRetryPrefix(String fileName) {
        try {
            if (fileName.contains("-")) {
                String[] parts = fileName.split("-");
                return Integer.parseInt(parts[0]);
            }
        }catch (Throwable e){
            return 0;
        }
        return 0;
    }

    /**
     * "1-123" becomes "2-123"; the count is capped at 9, so "9-123" stays "9-123"; a name without
     * a dash gets "1-" prepended. Any parse error returns an empty string.
     */
    private String incrementRetryPrefix(String fileShortName) {
        try {
            if (fileShortName.contains("-")) {
                String[] parts = fileShortName.split("-");
                int retryCount = Integer.parseInt(parts[0]) + 1;
                if (retryCount > 9) {
                    retryCount = 9; // 最大重试次数为9
                }
                return fileShortName.replace(parts[0] + "-", retryCount + "-");
            } else {
                return "1-" + fileShortName; // 如果没有前缀，添加重试次数前缀
            }
        }catch (Throwable e){
            return "";
        }

    }

    public long getLastTokenTime() {
        return lastTokenTime;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setLastTokenTime(long time) {
        lastTokenTime = time;
    }

    /**
     * A null config or logSwitch off disables file logging and deletes the local log folder. With
     * logPushConfig 5, both the push interval and FileLogger's rotation become 5,000 ms; zero or
     * negative keeps the previous values.
     */
    public void applyLogConfig(LogConfig logConfig){
        if (logConfig != null) {
            QLog.debug(TAG, "getLogConfig : " + logConfig.toString());
            boolean fileLogEnabled = logConfig.isLogSwitch();
            QLog.setFileLogEnabled(fileLogEnabled);
            if (fileLogEnabled) {
                if (logConfig.getLogPushConfig() > 0) {
                    setPushIntervalMillis(logConfig.getLogPushConfig() * 1000L);
                    FileLogger.setRotateInterval(logConfig.getLogPushConfig() * 1000L);
                }
                QlogOssServiceHelper.getInstance().startScheduling(QLog.getContext());
            } else {
                clearLogCache();
            }
        } else {
            QLog.setFileLogEnabled(false);
            clearLogCache();
        }
    }

    /**
     * Does nothing until ApiClient has a base URL. The config is persisted through LogConfigStore
     * before being applied, which lets fetchOssToken later read updMeth and baseUpdMeth from the
     * store.
     */
    public void fetchLogConfig(){
        if(TextUtils.isEmpty(ApiClient.getBaseUrl())){
            return;
        }
        if (TextUtils.isEmpty(getLogDir())) {
            setLogDir("ClientLogs/" + QLog.getContext().getPackageName() + File.separator);
        }
        ApiClient.request("/client/logs/config")
                .execute(new ApiCallback<QApiResult<LogConfig>,LogConfig>(new ApiObserver<LogConfig>() {
                    @Override
                    public void onSuccess(LogConfig logConfig) {
                        QLog.debug(TAG,"getLogConfig onSuccess : " + logConfig);
                        LogConfigStore.save(QLog.getContext(), logConfig);
                        applyLogConfig(logConfig);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug(TAG,"getLogConfig onError : " + e.getMessage());
                        // Only switches logging off; the running chain notices at its next pass
                        // and stops.
                        QLog.setFileLogEnabled(false);
                    }
                }){});
    }

    // 设置日志推送间隔（毫秒）
    public void setPushIntervalMillis(long pushIntervalMillis) {
        this.pushIntervalMillis = pushIntervalMillis;
    }


    // 开始定时推送日志
    public void startScheduling(Context context) {
        if (!started.compareAndSet(false, true)) return; // 保证只启动一次
        // 启动一次定时任务
        scheduleUpload(context);
    }

    // 1秒后执行一次上传
    public void scheduleUpload(Context context) {
        // One-shot task; continuity comes from every branch of uploadPendingLogs calling this
        // again.
        scheduler.schedule(() -> uploadPendingLogs(context), 1, TimeUnit.SECONDS);
    }

    public void setAppName(String appName){
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public long getPushIntervalMillis() {
        return pushIntervalMillis;
    }

    public String getLogDir() {
        return logDir;
    }

    /**
     * Deletes the whole local log folder on a background thread so the caller, possibly the
     * network callback, is not blocked by file I/O.
     */
    private void clearLogCache() {
        String dir = QLog.getLogDir();
        if (!TextUtils.isEmpty(dir)) {
            new Thread(() -> {
                FileUtils.delete(dir);
            }).start();
        }
    }

    private void uploadPendingLogs(Context context) {
        if (!QLog.isFileLogEnabled()) {
            // Ends the chain. started is cleared, so a later startScheduling starts it again.
            started.set(false);
            return;
        }

        // Without a network the pass reports the condition and retries one second later without
        // touching files or tokens.
        if (!isNetworkConnected(QLog.getContext())) {
            CrashReporter.reportCaughtException(new PushLogException("网络异常不上传log"));
            scheduleUpload(context);
            return;
        }

        fetchOssToken(context,new OssTokenCallback() {
            @Override
            public void onFailure(Exception e) {
                CrashReporter.reportCaughtException(new PushLogException(e));
                scheduleUpload(context);
            }

            @Override
            public void onSuccess(LogPushOssTokenBean bean) {
                // A token may succeed without leaving a client, or the local folder may be unset;
                // both just wait for the next pass.
                if (getOssClient(QlogOssServiceHelper.this) == null || TextUtils.isEmpty(QLog.getLogDir())) {
                    scheduleUpload(context);
                    return;
                }
                File logDir = new File(QLog.getLogDir());
                if (logDir.exists()) {
                    File compressFile = null;
                    // Returns the earliest "_end" file with the later ones appended to it, or null
                    // when none exist.
                    File mergeLogFile = mergeLogFiles(logDir);
                    if (mergeLogFile != null && mergeLogFile.exists()) {
                        QLog.debug(TAG, "准备上传 currentType : " + currentType);
                        // The listing filter only requires "_end" somewhere in the name; this
                        // check uploads only when the base name ends with it.
                        if (QlogOssServiceHelper.getBaseName(mergeLogFile.getAbsolutePath()).endsWith("_end")) {
                            try {
                                // "/logs/1700000000000_end.log" compresses to
                                // "/logs/1700000000000_end_compress.log", and the remote name
                                // becomes "1700000000000" after both suffixes are removed.
                                compressFile = new File(QlogOssServiceHelper.stripExtension(mergeLogFile.getAbsolutePath()) + "_compress.log");
                                QlogOssServiceHelper.compressFile(mergeLogFile.getAbsoluteFile(), compressFile);
                                if (compressFile.exists() && compressFile.length() > 0) {
                                    QLog.debug(TAG, "压缩成功 : " + compressFile.getAbsolutePath());
                                    // uploadFile deletes the compressed copy itself after a
                                    // successful upload; the merged original is deleted next. If
                                    // upload throws, the original stays and is merged again on the
                                    // next pass.
                                    uploadFile(compressFile.getAbsolutePath(),QlogOssServiceHelper.getBaseName(compressFile.getAbsolutePath())
                                            .replace("_end","")
                                            .replace("_compress",""));
                                    if (mergeLogFile.exists()) {
                                        mergeLogFile.delete();
                                    }
                                }
                            } catch (Throwable e) {
                                // A refused connection on a MossClient triggers a health check;
                                // the pass then returns early after rescheduling, skipping the
                                // event tracking and the compressed-file cleanup below. The next
                                // pass rewrites the same compressed name.
                                if (e instanceof AmazonClientException && e.getCause() instanceof ConnectException) {
                                    QLog.debug(TAG, "MOss服务器连接异常 : " + e.getMessage());
                                    if (getOssClient(QlogOssServiceHelper.this) instanceof MossClient) {
                                        if (!MinioHealthMonitor.getInstance().isHealthyWithRetry()) {
                                            QLog.debug(TAG, "准备切换client");
                                            // 标记需要切换到 AliyunOssClient
                                            getSwitchClientFlag(QlogOssServiceHelper.this).set(true);
                                        }else {
                                            QLog.debug(TAG, "通过接口请求MOss服务是正常的");
                                        }
                                        scheduleUpload(context);
                                        return;
                                    }
                                }
                                if (e instanceof AmazonS3Exception) {
                                    AmazonS3Exception s3Exception = (AmazonS3Exception) e;
                                    // An invalid key id zeroes lastTokenTime so the next pass
                                    // fetches a fresh token instead of reusing the cached bean.
                                    if ("InvalidAccessKeyId".equals(s3Exception.getErrorCode())) {
                                        QlogOssServiceHelper.getInstance().setLastTokenTime(0);
                                    }
                                }

                                if (!reportedErrors.contains(e.getMessage())) {
                                    reportedErrors.add(e.getMessage());
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("msg", e.getMessage());
                                    DataSdk.trackEvent(context, "ct_e_LogPErr", map);
                                }
                                e.printStackTrace();
                                QLog.debug(TAG, "上传失败  msg : " + e.getMessage());
                                QLog.debug(TAG, "上传失败 : " + mergeLogFile.getAbsolutePath());
                                CrashReporter.reportCaughtException(new PushLogException(e));
                            }

                            if (compressFile != null && compressFile.exists()) {
                                compressFile.delete();
                            }
                        }
                    }
                }
                scheduleUpload(context);
            }
        });

    }

    private String getDeviceId() {
        if(TextUtils.isEmpty(deviceId)){
            deviceId = new DeviceUuidFactory(QLog.getContext()).getUuidString();
        }
        return deviceId;
    }

    /**
     * "/logs/1700000000000_end.log" gives "1700000000000_end"; returns null when the path has no
     * '/' or no '.'.
     */
    private static String extractBaseName(String filePath) {
        // 找到最后一个斜杠的位置
        int lastSlashIndex = filePath.lastIndexOf("/");
        // 找到最后一个点的位置
        int lastDotIndex = filePath.lastIndexOf(".");

        // 验证路径合法性
        if (lastSlashIndex == -1 || lastDotIndex == -1) {
            return null;
        }

        // 提取文件名部分
        return filePath.substring(lastSlashIndex + 1, lastDotIndex);
    }

    public static String getBaseName(String absolutePath) {
        return extractBaseName(absolutePath);
    }

    /**
     * Cuts only a dot that comes after the last separator and is not at index 0: "/d/x.log" gives
     * "/d/x", while "/d.v/x" is returned unchanged.
     */
    public static String stripExtension(String path) {
        int lastDot = path.lastIndexOf('.');
        if (lastDot > 0 && lastDot > path.lastIndexOf(File.separator)) {
            return path.substring(0, lastDot);
        }
        return path;
    }

    /**
     * Gzips in 1 KB reads; on an IOException the destination is deleted, so the caller's
     * exists/length check fails and nothing is uploaded. The source file is left untouched.
     */
    public static void compressFile(File sourceFile, File destFile) {
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(destFile);
             GZIPOutputStream gzipOS = new GZIPOutputStream(fos)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                gzipOS.write(buffer, 0, len);
            }
            gzipOS.finish();
        } catch (IOException e) {
            e.printStackTrace();
            destFile.delete();
        }
    }

    /**
     * Appends every later "_end" file onto the earliest one in place, so the batch keeps the
     * earliest file's name and timestamp. Returns null for a missing folder or no matches.
     */
    public File mergeLogFiles(File logDir) {
        File mergeTarget = null;
        if (logDir == null || !logDir.isDirectory()) return mergeTarget;
        File[] logfiles = logDir.listFiles((dir, name) ->
                name.contains("_end")
                        && name.endsWith(".log")
                        && !name.contains("_compress")
        );

        if (logfiles == null || logfiles.length == 0) return mergeTarget;

        // 时间升序排序
        Arrays.sort(logfiles, Comparator.comparingLong(f -> {
            // Sort key is the leading number. A first part shorter than three characters is
            // replaced by the second, so "ab_17000_end.log" sorts on 17000; names that still do
            // not parse get Long.MAX_VALUE and go last. Each name contains "_end", so split yields
            // at least two parts.
            String[] split = f.getName().split("_");
            if (split[0].length() < 3) {
                split[0] = split[1];
            }
            try {
                return Long.parseLong(split[0]);
            } catch (NumberFormatException e) {
                // 如果解析失败，返回最大值，这样这些文件会排在最后
                return Long.MAX_VALUE;
            }
        }));

        mergeTarget = logfiles[0];

        // Opened in append mode so the target's own contents stay first.
        try (FileChannel out = new FileOutputStream(mergeTarget, true).getChannel()) {
            for (int i = 1; i < logfiles.length; i++) {
                // Size before this file is appended, used to cut off a partial copy.
                long mark = out.size();
                try (FileChannel in = new FileInputStream(logfiles[i]).getChannel()) {
                    long size = in.size(), pos = 0;
                    while (pos < size) {
                        // transferTo may move fewer bytes than asked, hence the loop; a zero or
                        // negative count stops it instead of spinning.
                        long n = in.transferTo(pos, Math.min(chunkSize, size - pos), out);
                        if (n <= 0) break;
                        pos += n;
                    }
                } catch (Throwable t) {
                    // Rolls the target back to its size before this file and rethrows. The failing
                    // file and all later ones are kept, and the outer catch returns the target
                    // with the files merged so far.
                    out.truncate(mark);
                    throw t;
                }
                // A source is deleted only after it has been fully copied.
                logfiles[i].delete();
            }
        } catch (Throwable e) {
            QLog.debug(TAG, "mergeLogsWithEndIntoEarliest error : " + e.getMessage());
        }
        return mergeTarget;
    }

    /**
     * Builds the key logDir + deviceId + "/" + yyyy-MM-dd + "/" + name when the name (minus any
     * retry prefix) parses as a millisecond timestamp; otherwise the date folder is skipped.
     * Exceptions from the client upload propagate to uploadPendingLogs, and the local file is
     * deleted only after the upload returns.
     */
    public void uploadFile(String sourceUrl,String fileShortName) throws Throwable {
        long startTime = System.currentTimeMillis();
        Log.d(TAG,"updateFile");
        try {
            String shortName = stripRetryPrefix(fileShortName);
            long l = Long.parseLong(shortName);
            String dir = formatDate((l));
            if (!TextUtils.isEmpty(dir)) {
                fileShortName = dir + File.separator + fileShortName;
            }
        }catch (Throwable e){

        }

        BuglyLog.d(TAG,"updateFile 开始上传 : " + sourceUrl);
        ossClient.upload(logDir + getDeviceId() + File.separator + fileShortName,new File(sourceUrl));
        BuglyLog.d(TAG,"updateFile 上传完成 ");
        File deleFile = new File(sourceUrl);
        boolean delete = deleFile.delete();
        if(delete){
            BuglyLog.d(TAG,"updateFile 删除文件完成 ");
        }else {
            BuglyLog.d(TAG,"updateFile 删除文件失败 ");
        }
        long consuming = System.currentTimeMillis() - startTime;
        QLog.debug(TAG,"上传Log文件耗时 : " + consuming + "毫秒");
        // Any upload taking longer than 1000 ms is reported as a caught exception; the upload
        // itself still counts as done.
        if(consuming > 1000){
            CrashReporter.reportCaughtException(new PushLogException("上传文件到OSS超过一秒"));
        }
    }

    /**
     * Uses the response's Date header as epoch milliseconds; returns 0 on any exception, and
     * URLConnection.getDate also gives 0 when the header is absent.
     */
    private static long fetchServerTime(String apiUrl) {
        try {
            URL url = new URL(apiUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            return connection.getDate(); // 返回服务器时间（毫秒）
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the device's default time zone, so the same timestamp can fall into different date
     * folders on different devices. A new formatter is built on each call, so no formatter
     * instance is shared between threads.
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    /**
     * These static accessors take the helper explicitly and are used from inside the anonymous
     * callbacks.
     */
    public static AtomicBoolean getSwitchClientFlag(QlogOssServiceHelper qlogOssServiceHelper) {
        return qlogOssServiceHelper.switchClientFlag;
    }

    public static ObjectStorageClient getOssClient(QlogOssServiceHelper qlogOssServiceHelper) {
        return qlogOssServiceHelper.ossClient;
    }

    public static int getCurrentType(QlogOssServiceHelper qlogOssServiceHelper) {
        return qlogOssServiceHelper.currentType;
    }

    public static void setAliyunToken(QlogOssServiceHelper mHelper, LogPushOssTokenBean logPushOssTokenBean) {
        mHelper.createAliyunClient(logPushOssTokenBean);
    }

    public static void setMossToken(QlogOssServiceHelper mHelper, LogPushOssTokenBean logPushOssTokenBean) {
        mHelper.createMossClient(logPushOssTokenBean);
    }

    /**
     * Returns the value it assigned.
     */
    public static long assignLastTokenTime(QlogOssServiceHelper mHelper, long time) {
        return mHelper.lastTokenTime = time;
    }

    public static LogPushOssTokenBean setOssTokenBean(QlogOssServiceHelper mHelper, LogPushOssTokenBean logPushOssTokenBean) {
        return mHelper.ossTokenBean = logPushOssTokenBean;
    }


    /**
     * Replaces any existing client; the token's key id, secret and session token are baked in, so
     * each token refresh builds a new client.
     */
    private void createMossClient(LogPushOssTokenBean logPushOssTokenBean) {
        ossClient = new MossClient(
                "https://storage.example:9443"
                , logPushOssTokenBean.getAccessKeyId(), logPushOssTokenBean.getAccessKeySecret(), logPushOssTokenBean.getSecurityToken(), appName);
    }

    private void createAliyunClient(LogPushOssTokenBean logPushOssTokenBean) {
        ossClient = new AliyunOssClient(
                "https://oss-cn-shenzhen.aliyuncs.com",
                logPushOssTokenBean.getAccessKeyId(),
                logPushOssTokenBean.getAccessKeySecret(),
                logPushOssTokenBean.getSecurityToken(),
                appName);
    }

    /**
     * Resolves a token for uploadPendingLogs, either from the cache or from
     * "/client/logs/getOssToken", and reports through the callback. A missing base URL fails
     * straight away.
     */
    private void fetchOssToken(Context context, OssTokenCallback callback) {
        if (TextUtils.isEmpty(ApiClient.getBaseUrl())) {
            callback.onFailure(new NullPointerException("BaseUrl = null"));
            return;
        }
        // Reset on every call. When no client exists yet, the stored config can override it: a
        // non-zero updMeth first, then the first baseUpdMeth entry. An existing Aliyun client
        // keeps type 2000.
        currentType = 1000;
        if (ossClient == null) {
            QLog.debug(TAG, "第一次创建 OssClient");
            LogConfig logConfig = LogConfigStore.load(context);
            if (logConfig != null) {
                if (logConfig.getUpdMeth() != 0) {
                    currentType = logConfig.getUpdMeth();
                } else if (logConfig.getBaseUpdMeth() != null && !logConfig.getBaseUpdMeth().isEmpty()) {
                    currentType = logConfig.getBaseUpdMeth().get(0);
                }
            }
        } else if (ossClient instanceof AliyunOssClient) {
            currentType = 2000;
        }

        // A cached bean is reused only while it is younger than tokenValidMillis and no client
        // switch is pending.
        if(System.currentTimeMillis() - getLastTokenTime() < tokenValidMillis && !switchClientFlag.get()){
            if (callback != null && ossTokenBean != null ) {
                callback.onSuccess(ossTokenBean);
                return;
            }
            // The time was still valid but no bean is cached; zeroing it makes the next call take
            // the refresh branch.
            lastTokenTime = 0;
        }else {
            QLog.debug(TAG,"刷新ossToken");
            // 原子操作 CAS：如果当前为 true，则改为 false 并返回 true
            if (switchClientFlag.compareAndSet(true, false)) {
                QLog.debug(TAG,"切换OssClient");
                // 表示当前正在使用 MossClient，接下来需要切换为 AliyunOssClient
                if (ossClient instanceof MossClient) {
                    QLog.debug(TAG,"当前 Moss");
                    DataSdk.onPageStart(context, "ct_e_MioErr");
                    // Minio 恢复正常后重新标记切换
                    MinioHealthMonitor.getInstance().start(new MinioHealthMonitor.HealthCallback() {
                        @Override
                        public void onHealthy() {
                            QLog.debug(TAG,"Moss 恢复正常");
                            getSwitchClientFlag(QlogOssServiceHelper.this).set(true);
                        }
                    });
                    currentType = 2000;
                } else if (ossClient instanceof AliyunOssClient) {
                    // 表示当前正在使用 AliyunOssClient，接下来需要切换为 MossClient
                    QLog.debug(TAG,"当前 Aoss");
                    currentType = 1000;
                }
            }
            QLog.debug(TAG,"currentType : " + currentType);

            ((ApiClient.ApiRequest) ApiClient.request("/client/logs/getOssToken")
                    .accessToken(true)
                    .params("source", String.valueOf(currentType)))
                    .execute(new ApiCallback<QApiResult<LogPushOssTokenBean>,LogPushOssTokenBean>(new ApiObserver<LogPushOssTokenBean>() {
                        @Override
                        public void onSuccess(LogPushOssTokenBean logPushOssTokenBean) {
                            QLog.debug(TAG,"initOssToken onSuccess : " + logPushOssTokenBean);
                            if (logPushOssTokenBean != null) {
                                try {
                                    setOssTokenBean(QlogOssServiceHelper.this, logPushOssTokenBean);
                                    assignLastTokenTime(QlogOssServiceHelper.this, System.currentTimeMillis());
                                    // Type 2000 builds an AliyunOssClient; any other type,
                                    // including a config value, builds a MossClient. The token
                                    // time and bean are stored first, so the cache holds them even
                                    // if building the client throws.
                                    if (getCurrentType(QlogOssServiceHelper.this) == 2000) {
                                        setAliyunToken(QlogOssServiceHelper.this, logPushOssTokenBean);
                                    } else {
                                        setMossToken(QlogOssServiceHelper.this, logPushOssTokenBean);
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(logPushOssTokenBean);
                                    }
                                } catch (Exception e) {
                                    if (callback != null) {
                                        callback.onFailure(e);
                                    }
                                }
                            } else if (callback != null) {
                                callback.onFailure(new NullPointerException("OssTokenBean = null"));
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Code 612 while on type 1000 requests a switch so the next fetch asks
                            // for type 2000; any other error zeroes lastTokenTime to force a
                            // refetch.
                            if (e.getCode() == 612) {
                                if (getCurrentType(QlogOssServiceHelper.this) == 1000) {
                                    QLog.debug(TAG, "Moss 异常");
                                    getSwitchClientFlag(QlogOssServiceHelper.this).set(true);
                                }
                            }else {
                                assignLastTokenTime(QlogOssServiceHelper.this, 0);
                            }
                            QLog.debug(TAG,"initOssToken onError : " + e.getMessage());
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }
                    }) {
                    });
        }
    }

    /**
     * True as soon as any network reports CONNECTED; false for a null manager, an empty list or an
     * exception, which is logged.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == mgr) return false;
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info.length > 0) {
                for (NetworkInfo item : info) {
                    if (item.getState() == NetworkInfo.State.CONNECTED) return true;
                }
                return false;
            }
        } catch (Exception e) {
            AdLog.error(e.getMessage());
        }
        return false;
    }


}
