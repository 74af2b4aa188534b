/*
 * Static logging front end that sends each message to the Bugly log and, once init has turned file
 * logging on, to FileLogger's encoded files. The plain level methods forward every call, while the
 * Default variants first check logEnabled and the matching level flag and use the "QNet---" tag.
 * init runs once, places the file log directory under the app cache directory, trims old files on
 * a background thread and passes the stored log config to the upload helper.
 */
package com.pridelor.libbase.qlog;

import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.qlog.pushlog.QlogOssServiceHelper;
import com.pridelor.libbase.qlog.utils.FileUtils;
import com.pridelor.libbase.qlog.utils.LogConfigStore;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * QLog 日志工具类
 * 提供统一的日志管理，支持Bugly和文件日志输出
 */
public class QLog {

    public static final String TAG_PREFIX = "QNet---";

    private static boolean logEnabled;
    private static boolean debugEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean errorEnabled = true;
    private static boolean warnEnabled = true;
    private static boolean verboseEnabled = true;
    /**
     * False until init receives a non-null context, so messages before that reach only Bugly.
     */
    private static boolean fileLogEnabled;
    private static boolean initialized = false;
    private static Context appContext;
    private static String logDir;

    /**
     * Loading QLog creates the FileLogger singleton and so starts its writer thread.
     */
    public static FileLogger fileLogger  = FileLogger.getInstance();

    
    public static Context getContext() {
        return appContext;
    }
    
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Prints only when both logEnabled and errorEnabled are set.
     */
    public static void logException(Exception e) {
        if (logEnabled && errorEnabled) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the stack trace to the file log only, not to Bugly, under TAG_PREFIX plus "Caught".
     */
    public static void logThrowable(Throwable throwable) {
        if (throwable != null) {
            dispatchToFile("e", TAG_PREFIX + "Caught", Log.getStackTraceString(throwable));
        }
    }

    /**
     * Not gated by logEnabled or verboseEnabled; verboseDefault is the variant that honours those
     * switches.
     */
    public static void verbose(String tag, String msg) {
        dispatchToFile("v", tag, msg);
        BuglyLog.v(tag, msg);
    }

    public static void verboseDefault(String msg) {
        if (logEnabled && verboseEnabled) {
            verbose("QNet---", msg);
        }
    }

    public static void verboseThrowable(String tag, String msg, Throwable throwable) {
    }

    public static void debug(String tag, String msg) {
        dispatchToFile("d", tag, msg);
        BuglyLog.d(tag, msg);
    }

    public static void debugDefault(String msg) {
        if (logEnabled && debugEnabled) {
            debug("QNet---", msg);
        }
    }

    public static void debugThrowable(String tag, String msg, Throwable throwable) {
    }

    public static void info(String tag, String msg) {
        dispatchToFile("i", tag, msg);
        BuglyLog.i(tag, msg);
    }

    public static void infoDefault(String msg) {
        if (logEnabled && infoEnabled) {
            info("QNet---", msg);
        }
    }

    public static void infoThrowable(String msg, Throwable throwable) {
    }

    public static void warn(String tag, String msg) {
        dispatchToFile("w", tag, msg);
        BuglyLog.w(tag, msg);
    }

    public static void warnDefault(String msg) {
        if (logEnabled && warnEnabled) {
            warn("QNet---", msg);
        }
    }

    public static void warnThrowable(String tag, String msg, Throwable throwable) {
    }

    public static void error(String tag, String msg) {
        dispatchToFile("e", tag, msg);
        BuglyLog.e(tag, msg);
    }

    public static void errorDefault(String msg) {
        if (logEnabled && errorEnabled) {
            error("QNet---", msg);
        }
    }

    /**
     * Sends only to Bugly; unlike error, nothing reaches the file log.
     */
    public static void errorThrowable(String tag, String msg, Throwable throwable) {
        BuglyLog.e(tag, msg, throwable);
    }

    public static void wtfThrowable(String tag, String msg, Throwable throwable) {
    }

    /**
     * Also echoes the new value to the platform log under the tag "isDebug".
     */
    public static void setLogEnabled(boolean enabled) {
        Log.d("isDebug", String.valueOf(enabled));
        logEnabled = enabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setInfoEnabled(boolean enabled) {
        infoEnabled = enabled;
    }

    public static void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
    }

    public static void setWarnEnabled(boolean enabled) {
        warnEnabled = enabled;
    }

    public static void setVerboseEnabled(boolean enabled) {
        verboseEnabled = enabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static void init(Context context) {
        // Later calls return at once, even when the first call passed a null context.
        if (initialized) return;
        initialized = true;
        appContext = context;
        if (appContext != null) {
            setFileLogEnabled(true);
            // FileLogHandler reads this through getLogDir; while it is null or empty, queued
            // entries are dropped.
            logDir = appContext.getCacheDir() + File.separator + "ClientDebugLogs";
            QlogOssServiceHelper.getInstance().setLogDir("ClientLogs/" + appContext.getPackageName() + File.separator);
        }
        // Trimming runs off the calling thread so init does not wait on listing and deleting
        // files.
        new Thread(() -> trimLogFiles()).start();
        QlogOssServiceHelper.getInstance().applyLogConfig(LogConfigStore.load(appContext));
    }

    private static void dispatchToFile(String level, String tag, String msg) {
        if (fileLogEnabled && fileLogger != null) {
            fileLogger.writeEntry(level, tag, msg);
        }
    }

    private static final int LOG_MAX_NUMBER = 60;
    /**
     * Keeps the first 60 files in the order listLogFiles returns and deletes the rest, e.g. 75
     * files leaves 60 and deletes 15; with 60 or fewer nothing is removed.
     */
    private static void trimLogFiles() {
        try {
            List<File> files = FileUtils.listLogFiles(getLogDir());
            if (files != null && files.size() > LOG_MAX_NUMBER) {
                List<File> targets = new ArrayList<>(files.subList(0, LOG_MAX_NUMBER));
                for (File f : files) {
                    if (!targets.contains(f)) {
                        f.delete();
                    }
                }
            }
        } catch (Throwable throwable) {
            List<File> files = FileUtils.listLogFilesOrDefault(getLogDir(), new ArrayList<>());
            for (File f : files) {
                f.delete();
            }
        }
    }
}
