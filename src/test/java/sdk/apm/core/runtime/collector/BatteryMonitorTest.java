/*
 * Builds a BatteryMonitor on a context whose registerReceiver always throws, then polls
 * Robolectric's captured log until an entry under tag "CrashReport" carries that same exception
 * and a message containing "NPTH_CATCH", and fails if none appears.
 */
package sdk.apm.core.runtime.collector;

import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    @Test
    public void aCaughtExceptionIsRecordedLocally() throws Exception {
        final SecurityException refused = new SecurityException("receivers refused");
        new BatteryMonitor(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
                throw refused;
            }
        });

        boolean recorded = false;
        // Polls up to 250 times at 20 ms apart, about five seconds in all, so a record written
        // after the constructor returns, or on another thread, still has time to arrive.
        for (int i = 0; i < 250 && !recorded; i++) {
            Thread.sleep(20);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CrashReport");
            for (ShadowLog.LogItem item : logs) {
                // The identity check requires the very exception that was thrown, not merely an
                // equal one.
                recorded |= item.throwable == refused && item.msg.contains("NPTH_CATCH");
            }
        }
        assertTrue(recorded);
    }
}
