/*
 * Applies a fetched last-backup time on the UI thread: it updates the backup label, may offer the
 * cloud backup or restore hint, and shows or hides the restore label. A non-zero time takes the
 * first branch; zero with the checked flag shows the no-backup text and, with backupHint, the
 * backup hint.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.TextView;

import qnet.note.app.R;

class LastBackupTimeUiUpdater implements Runnable {
    private final LastBackupTimeLoader loader;
    private final Long lastBackupTime;

    public LastBackupTimeUiUpdater(LastBackupTimeLoader loader, Long lastBackupTime) {
        this.loader = loader;
        this.lastBackupTime = lastBackupTime;
    }

    @Override
    public final void run() {
        // The loader posts only non-null times, so here this branch means a non-zero time. The
        // backup hint needs both cloudBackupRequested and backupHint; otherwise restoreHint picks
        // the restore hint.
        if (lastBackupTime == null || 0L != lastBackupTime) {
            TextView textView = (TextView) loader.activity.findCachedView(R.id.ej);
            if (textView != null)
                textView.setText(loader.activity.getString(R.string.xu, "" + loader.activity.getDateFormat().format(lastBackupTime)));

            if (loader.activity.isCloudBackupRequested() && loader.backupHint)
                loader.activity.showCloudBackupHint();
            else if (loader.restoreHint)
                loader.activity.showRestoreHint();

        }
        if (lastBackupTime != null && lastBackupTime == 0L && loader.activity.preferences.getBoolean("settings_last_backup_checked", false)) {
            TextView textView = (TextView) loader.activity.findCachedView(R.id.ev);
            if (textView != null)
                textView.setText(loader.activity.getString(R.string.xs));
            if (loader.backupHint)
                loader.activity.showCloudBackupHint();
            return;
        }
        // Reached for a non-zero time, so the restore label is hidden.
        TextView textView = (TextView) loader.activity.findCachedView(R.id.ev);
        if (textView != null)
            textView.setVisibility(View.GONE);
    }
}
