package app.drive.sync.model;

import android.app.Activity;

/**
 * State and entry of the Google Drive note sync. The sync itself runs against Drive, a host
 * service this build does not reach: startSync reports that no sync took place.
 */
public class SyncStatus {
    /** Set while a sync may not start (a restore or backup holds the data). */
    public static boolean syncLocked;
    /** Set from the request until its outcome is reported. */
    public static boolean syncRequested;
    /** Asks the home screen to sync on its next resume. */
    public static boolean forceSyncOnResume;

    private static final SyncStatus INSTANCE = new SyncStatus();

    public static SyncStatus getInstance() {
        return INSTANCE;
    }

    public static class SyncOutcome {
        private final boolean success;

        public SyncOutcome(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public void startSync(int type, String fileId, Activity activity, SyncCallback callback) {
        callback.onStatusChanged(false, type);
        callback.onResult(new SyncOutcome(false));
    }
}
