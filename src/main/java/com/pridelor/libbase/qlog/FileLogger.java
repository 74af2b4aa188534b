/*
 * Writes log lines to rotating files in the log directory on a dedicated HandlerThread. writeEntry
 * formats a timestamped line, XOR-encodes it and posts it to FileLogHandler, which chooses the
 * current file through resolveLogFile and appends to it. The naming and rotation state sits in
 * static fields: the current file's stem is the millisecond time it was created, finished files
 * get an "_end" suffix, and the uploadNow flag forces the next write to finish the current file.
 */
package com.pridelor.libbase.qlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志记录器
 * 将日志写入本地文件系统，支持日志轮转和异步写入
 */
public class FileLogger {

    private static String currentLogPath;
    /**
     * Minimum age in milliseconds before a file rotates; the file must also exceed 2048 bytes
     * unless an upload was requested.
     */
    private static long rotateIntervalMs = 1000;

    /**
     * 是否立即上传
     */
    private static boolean uploadNow = false;
    private static final String TAG = "DiskLogStrategy";
    /**
     * Shared by every caller of writeEntry; SimpleDateFormat is not thread-safe, so formatting
     * happens inside a lock on this object.
     */
    private static SimpleDateFormat dateFormat;
    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    public static long getRotateInterval() {
        return rotateIntervalMs;
    }


    public static String getCurrentLogPath() {
        return currentLogPath;
    }

    public static String setCurrentLogPath(String path) {
        currentLogPath = path;
        return currentLogPath;
    }


    public static boolean setUploadNow(boolean value) {
        uploadNow = value;
        return uploadNow;
    }

    public static boolean isUploadNow() {
        return uploadNow;
    }

    @NonNull
    private final Handler handler;

    /**
     * Starts the writer thread as soon as the singleton is created, so all file writes run in
     * posting order on that one looper.
     */
    private FileLogger() {
        HandlerThread ht = new HandlerThread("AndroidFileLogger");
        ht.start();
        handler = new FileLogHandler(ht.getLooper());
    }

    public static class FileLoggerHolder{
        private static final FileLogger INSTANCE = new FileLogger();

        private FileLoggerHolder() {}

        public static FileLogger getInstance(){
            return INSTANCE;
        }
    }

    public static FileLogger getInstance(){
        return FileLoggerHolder.getInstance();
    }

    public static void setRotateInterval(long millis) {
        rotateIntervalMs = millis;
    }
    public static long getRotateIntervalMs() {
        return rotateIntervalMs;
    }

    /**
     * Returns the text between the last slash and the last dot, e.g. "/logs/5000.log" gives
     * "5000"; null when either character is absent.
     */
    public static String extractFileStem(String filePath) {
        int lastSlashIndex = filePath.lastIndexOf("/");
        int dotIndex = filePath.lastIndexOf(".");
        if (lastSlashIndex == -1 || dotIndex == -1) {
            // 路径中没有斜杠或点，无法提取
            return null;
        }
        return filePath.substring(lastSlashIndex + 1, dotIndex);
    }

    /**
     * Applying this twice restores the input, since XOR with the same key undoes itself, and the
     * output has the input's length.
     */
    public static String xorEncode(String plainText) {
        // 每个字符与 0x71 异或
        char key = 'q';
        StringBuilder cipherText = new StringBuilder();
        for (int i = 0; i < plainText.length(); i++) {
            char plainChar = plainText.charAt(i);
            char cipherChar = (char) (plainChar ^ key);
            cipherText.append(cipherChar);
        }
        return cipherText.toString();
    }
    /**
     * Drops the entry when level, tag or message is empty, and keeps only the first 2000
     * characters of the message.
     */
    public void writeEntry(String level, String tag, String msg) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(level)) {
            return;
        }
        if (msg.length() > 2000) {
            msg = msg.substring(0, 2000);
        }
        String curr;
        synchronized (dateFormat) {
            curr = dateFormat.format(new Date());
        }
        String writeDiskString = curr + ' ' + level + ' ' + tag + ' ' + msg + '\n';

        // handleMessage reads only the object, the encoded line, and ignores the what code.
        Message message = handler.obtainMessage(1,  xorEncode(writeDiskString));
        handler.sendMessage(message);
    }
    /**
     * Only sets the flag; the file is finished when the writer thread handles its next entry.
     */
    public void requestUpload(){
        uploadNow = true;
    }

    /**
     * 日志文件处理Handler
     * 负责将日志消息写入文件，并支持日志轮转
     */
    public static class FileLogHandler extends Handler {
        /**
         * Both fields are used only on the handler's looper thread.
         */
        private FileWriter writer;
        private File currentFile;


        public FileLogHandler(@NonNull Looper looper) {
            super(looper);
        }
        private void writeLine(@NonNull FileWriter w, @NonNull String line) throws IOException {
            w.append(line);
        }

        /**
         * Clearing currentFile makes handleMessage open a new writer on the next message.
         */
        private void closeWriter() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
                writer = null;
                currentFile = null;
            }
        }

        private File resolveLogFile() {
            // 获取日志目录路径
            String logDir = QLog.getLogDir();
            if (TextUtils.isEmpty(logDir)) {
                // 日志目录不可用
                return null;
            }

            // 创建日志目录（如果不存在）
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // With no path set since the class loaded, any file without "_end" in its name was
            // left by an earlier run, so it is renamed to its finished name before a new file is
            // started.
            if (TextUtils.isEmpty(FileLogger.getCurrentLogPath())) {
                //扫描该目录内是否有后缀命名不为"_end.log"的文件
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.getName().contains("_end")) {
                            Log.d(TAG, "存在上次未结束的文件, 可能是用户重启了手机 : " + file.getAbsolutePath());
                            File nFile = new File(logDir + File.separator + extractFileStem(file.getAbsolutePath()) + "_end.log");
                            Log.d(TAG, "修改文件名 : " + nFile.getAbsolutePath());
                            file.renameTo(nFile);
                        }
                    }
                }
                FileLogger.setCurrentLogPath(logDir + File.separator + System.currentTimeMillis() + ".log");
                Log.d(TAG, "生成log文件 : " + FileLogger.getCurrentLogPath());
            } else {
                // The stem of the current path is the creation time in milliseconds, which is why
                // it parses as a long.
                long lastWriteTime = Long.parseLong(extractFileStem(FileLogger.getCurrentLogPath()));
                File file = new File(FileLogger.getCurrentLogPath());
                // Reads as (older than the interval and over 2048 bytes) or upload requested; with
                // the 1000 ms default, a 3000-byte file created at 5000 rotates on a write at
                // 6500, while a 1500-byte one does not.
                if ((System.currentTimeMillis() - lastWriteTime) > FileLogger.getRotateInterval() && file.length() > 1024 * 2 || FileLogger.isUploadNow()) {
                    if (FileLogger.isUploadNow()) {
                        // Clearing the flag here makes one request finish only one file.
                        FileLogger.setUploadNow(false);
                        QLog.debug(TAG, "客户端触发立刻上传log");
                    }
                    //旧文件改名为 _end.log
                    File nFile = new File(logDir + File.separator + extractFileStem(FileLogger.getCurrentLogPath()) + "_end" + ".log");
                    file.renameTo(nFile);
                    Log.d(TAG, "准备生成新文件旧文件改名 : " + nFile.getAbsolutePath());
                    FileLogger.setCurrentLogPath(logDir + File.separator + System.currentTimeMillis() + ".log");
                    Log.d(TAG, "生成新文件 : " + FileLogger.getCurrentLogPath());
                }
            }
            return new File(FileLogger.getCurrentLogPath());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            try {
                //判断生成新文件
                File newFile = resolveLogFile();
                if (newFile == null) {
                    return;
                }

                // Opens the chosen file in append mode whenever it differs from the open one, as
                // after a rotation, closing the old writer first.
                if (currentFile == null || !currentFile.equals(newFile)) {
                    closeWriter();
                    writer = new FileWriter(newFile, true);
                    currentFile = newFile;
                }

                writer.write(content);
                writer.write("\n");
                writer.flush();
            } catch (IOException e) {
                // The writer is dropped so the next message reopens the file; the entry that
                // failed is lost.
                closeWriter();
            }
        }
    }

}
