/*
 * Runs on the background executor: it fetches the last cloud backup time, stores it with the
 * checked flag in the activity's preferences, and posts LastBackupTimeUiUpdater to the UI thread.
 * A null time stores and shows nothing, and exceptions are only printed.
 */
package notes.pro.android.notepad.ui.activities;

import app.lib.common.core.drive.sync.CloudBackupSync;

class LastBackupTimeLoader implements Runnable {

    final boolean restoreHint;
    final boolean backupHint;
    final BackupAndRestoreActivity activity;

    LastBackupTimeLoader(BackupAndRestoreActivity activity, boolean restoreHint, boolean backupHint) {
        this.activity = activity;
        this.restoreHint = restoreHint;
        this.backupHint = backupHint;
    }

    @Override
    public final void run() {
        try {
            Long lastBackupTime = CloudBackupSync.getLastBackupTime();
            if (lastBackupTime != null) {
                activity.preferences.edit().putLong("settings_last_backup_time", lastBackupTime).apply();
                // The checked flag is set only after a time came back, so checked with time 0
                // means no cloud backup exists.
                activity.preferences.edit().putBoolean("settings_last_backup_checked", true).apply();
                activity.runOnUiThread(new LastBackupTimeUiUpdater(this, lastBackupTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
