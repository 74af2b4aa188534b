package app.notepad.core.module.sync.adapter;

import app.notepad.core.module.sync.SyncScheduler;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public final String tag = "SyncAdapter";
    public ContentResolver resolver;
    public Context context;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        resolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * Called when the sync adapter framework is ready to perform a sync.
     *
     * @param account    Accounts
     * @param bundle     Sync extras
     * @param authority  Sync authority
     * @param provider   ContentProviderClient to access provider data
     * @param syncResult Info and stats back to SyncManager
     */

    @Override
    public void onPerformSync(Account account, Bundle bundle,
                              String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.d("SyncAdapter", "Sync service is running...");
        // Performs no data sync. On devices whose brand is not moto and that are not tablets, it
        // only reschedules the periodic job.
        if (!Build.BRAND.toLowerCase().contains("moto")) {
            if (this.context != null) {
                if (!ScreenUtils.isTablet(this.context)) {
                    // Any scheduling exception is logged and swallowed, so the sync run still ends
                    // normally.
                    try {
                        SyncScheduler.scheduleJob(App.app);
                        return;
                    } catch (Exception e) {
                        Log.w("SyncAdapter", e);
                        return;
                    }
                }
                return;
            }
        }
    }
}
