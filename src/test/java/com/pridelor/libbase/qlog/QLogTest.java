/*
 * Checks that QLog writes both plain log lines and caught exceptions into its log directory. It
 * initialises QLog and switches file logging on through a log config parsed from JSON. It then
 * logs one debug line and reports one caught exception. After each step it polls until the
 * directory's total size exceeds the size seen before, because the bytes may land after the call
 * returns.
 */
package com.pridelor.libbase.qlog;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.QlogOssServiceHelper;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QLogTest {

    /**
     * Adds up the length of each file directly inside dir. If listFiles returns null, for a
     * missing or unreadable directory, the total is 0.
     */
    private static long logBytes(File dir) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total;
    }

    /**
     * Re-reads the size every 50 ms, at most 100 times (about 5 s), and stops once it exceeds
     * from. It returns the last size seen, so the caller's assertion reports a timeout instead of
     * this helper throwing.
     */
    private static long waitForGrowth(File dir, long from) throws InterruptedException {
        long size = logBytes(dir);
        for (int i = 0; i < 100 && size <= from; i++) {
            Thread.sleep(50);
            size = logBytes(dir);
        }
        return size;
    }

    @Test
    public void writesLogsAndCaughtExceptionsToTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QLog.init(context);
        // File logging follows the server's log config; this one switches it on.
        QlogOssServiceHelper.getInstance().applyLogConfig(new Gson().fromJson("{\"logSwitch\":true}", LogConfig.class));
        File dir = new File(QLog.getLogDir());

        QLog.debug("QLogTest", "hello");
        // Starting from 0 means any byte written at all counts as growth.
        long afterLine = waitForGrowth(dir, 0);
        assertTrue("a log file is written", afterLine > 0);

        CrashReporter.reportCaughtException(new IllegalStateException("caught on purpose"));
        // The exception must add bytes beyond the debug line's total, so it is written to the same
        // files as the line.
        assertTrue("the caught exception is recorded", waitForGrowth(dir, afterLine) > afterLine);
    }
}
