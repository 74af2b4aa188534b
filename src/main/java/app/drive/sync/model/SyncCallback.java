/*
 * Callback for sync progress, final outcome, error codes and status changes.
 */
package app.drive.sync.model;

public interface SyncCallback {
    void onProgress(int totals);
    void onResult(SyncStatus.SyncOutcome outcome);
    void onError(int errorCode);
    void onStatusChanged(boolean isSyncing, int status);
}
