/*
 * Appends text lines to one log file chosen by static settings. configure must run first, because
 * writeLines drops everything while the file name or prefix is blank. logException and logMessage
 * each write a stack trace or message as a single item. All writing methods share the class lock,
 * so lines from different threads never interleave.
 */
package Ilil.Iu4e28L.ILil.I1I.Llu4e281;

import Ilil.Iu4e28L.ILil.I1I.Iu4e28L.TextUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class LogWriter {

    public static String prefix = "";
    public static String logDir = "";
    public static String logFileName = "";


    public static synchronized void logException(Throwable ex) {
        List<String> params = new ArrayList<String>();

        params.add(throwableToString(ex));
        writeLines(params);
    }

    public static synchronized void logMessage(String message) {
        List<String> params = new ArrayList<String>();

        params.add(message);
        writeLines(params);
    }

    public static synchronized void configure(String logDirectory, String logFile, String logPrefix) {
        logDir = logDirectory;
        logFileName = logFile;
        prefix = logPrefix;
    }

    /**
     * Returns the full printed stack trace, or an empty string for null.
     */
    public static String throwableToString(Throwable e) {
        if (e != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            e.printStackTrace(writer);
            return stringWriter.toString();
        }

        return "";
    }

    public static synchronized void writeLines(List<String> lines) {
        if (TextUtils2.isBlank(logFileName) || TextUtils2.isBlank(prefix)) {
            return;
        }

        // Each line is the prefix followed by ", item" for every entry, so prefix P with item x
        // gives "P, x".
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        for (String item : lines) {
            sb.append(", " + item);
        }
        sb.append("\n");

        // Failures while creating the directory, the file or the writer are swallowed, so the line
        // is simply lost.
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(logDir, logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            // 超过 50KB 时覆盖原文件，否则追加
            FileWriter fw;
            long contentLength = file.length();
            // A 51000-byte file plus a 300-character line totals 51300, which is over 51200, so
            // the file is emptied and restarted with this line.
            if (contentLength + (long) sb.length() <= (long) 51200) {
                fw = new FileWriter(file, true);
            } else {
                fw = new FileWriter(file, false);
            }

            try {
                fw.write(sb.toString());
                fw.flush();
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
        }
    }
}
