/*
 * Registers background work with the platform in two ways: a periodic JobScheduler job that runs
 * NotesJobService, and a sync account with automatic and periodic sync. scheduleJob replaces this
 * app's jobs with a single job of id 1000. If building or scheduling the persisted job throws, it
 * falls back to the same job without persistence. setupSyncAccount applies its sync settings only
 * when the account is newly added. Both methods catch and log every exception, so a failure never
 * reaches the caller.
 */
package app.notepad.core.module.sync;

import app.notepad.core.module.sync.adapter.SyncAccounts;
import app.util3.ThemeHelper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import notes.pro.android.notepad.alive.NotesJobService;

public class SyncScheduler {

    public static void scheduleJob(Context context) {
        // The job path runs only above API level 23 (M), so on level 23 and below the method does
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Clears every job this app has scheduled, so after a successful call the only
                // pending job is id 1000.
                jobScheduler.cancelAll();
                // 1000 * 60 * 30 ms is 1,800,000 ms, a 30-minute period, and the job also waits
                // until the device is charging.
                JobInfo jobInfo = new JobInfo.Builder(1000,
                        new ComponentName(context, NotesJobService.class))
                        .setPersisted(true)
                        .setPeriodic(1000 * 60 * 30)
                        .setRequiresCharging(true)
                        .build();
                if (jobScheduler != null && jobScheduler.schedule(jobInfo) < 0) {
                    Log.d("SyncUtils", "jobScheduler failed.");
                }
            } catch (Exception ex) {
                Log.w("SyncUtils", ex);
                // Retry with a job that is not persisted
                try {
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    jobScheduler.cancelAll();
                    JobInfo jobInfo = new JobInfo.Builder(1000,
                            new ComponentName(context, NotesJobService.class))
                            .setPeriodic(1000 * 60 * 30)
                            .setRequiresCharging(true)
                            .build();
                    if (jobScheduler != null && jobScheduler.schedule(jobInfo) < 0) {
                        Log.d("SyncUtils", "jobScheduler failed.");
                    }
                } catch (Exception e) {
                    Log.w("SyncUtils", e);
                }
            }
        }
    }

    public static void setupSyncAccount(Context context) {
        try {
            // The whole account setup is skipped when ThemeHelper.INSTANCE.isHonor7C() returns
            // true.
            if (!ThemeHelper.INSTANCE.isHonor7C()) {
                Account account = SyncAccounts.create("notepad.color.pro.account");
                AccountManager accountManager =
                        (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
                // addAccountExplicitly returns false when the account already exists or cannot be
                // added, so the three settings below are applied only on first creation.
                if (accountManager != null && accountManager.addAccountExplicitly(account, null, null)) {
                    ContentResolver.setIsSyncable(account, "notepad.color.pro", 1);
                    ContentResolver.setSyncAutomatically(account, "notepad.color.pro", true);
                    // The period is in seconds, so 3600 asks for a sync about once an hour, with
                    // empty extras.
                    ContentResolver.addPeriodicSync(account, "notepad.color.pro",
                            new Bundle(), 3600);
                }
            }
        } catch (Exception e) {
            Log.w("SyncUtils", e);
        }
    }
}
