/*
 * Hosts one SyncAdapter for the platform sync framework. onCreate builds it under a lock and keeps
 * it in a static field that every service instance shares, and onBind hands out its binder.
 */
package app.notepad.core.module.sync.adapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {
    private static SyncAdapter syncAdapter = null;
    private static final Object SYNC_ADAPTER_LOCK = new Object();
    public final String tag = "SyncService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("SyncService", "onBind SyncService");
        // Depends on onCreate having run first, which the framework guarantees before any onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (SYNC_ADAPTER_LOCK) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("SyncService", "onDestroy SyncService");
        super.onDestroy();
    }
}
