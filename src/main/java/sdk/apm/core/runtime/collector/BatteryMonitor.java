/*
 * Tracks the battery charge as a percentage by listening for battery-changed broadcasts. The
 * constructor only schedules receiver registration on the shared TaskExecutor and passes any
 * failure during registration to the logger instead of throwing. level therefore reads 0 until
 * registration has run and a broadcast has arrived. The receiver is an inner class that writes the
 * enclosing monitor's level on each broadcast.
 */
package sdk.apm.core.runtime.collector;

import codec.crash.core.LoggerHolder;
import sdk.apm.core.runtime.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor {

    private int level;

    public BatteryMonitor(Context context) {
        final Context appContext = context;
        final BatteryMonitor monitor = BatteryMonitor.this;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    monitor.registerReceiver(appContext);
                } catch (Throwable e) {
                    LoggerHolder.getLogger().reportError("NPTH_CATCH", e);
                }
            }
        });


    }

    private void registerReceiver(Context appContext) {
        appContext.registerReceiver(new BatteryReceiver(), new IntentFilter(Intent
                .ACTION_BATTERY_CHANGED));
    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int levelProgress = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Scaled to 0 to 100 in float arithmetic, so 37 on a scale of 50 gives 74. A
                    // missing scale defaults to 100, which leaves the raw level unchanged.
                    level = (int) (levelProgress * 100f / scale);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public int getLevel() {
        return level;
    }
}
