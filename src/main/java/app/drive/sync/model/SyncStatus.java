/*
 * startSync reports that a sync has begun, runs sync on the ThreadPools executor in a drive_sync
 * folder under the activity's cache, and deletes that folder whether or not the run succeeds. It
 * then reports the end and a SyncOutcome on the main thread. sync loads the config list from Drive
 * and pairs its entries with the local notes by creation time. From that it builds one task per
 * note whose version differs, plus one task per Drive entry that has no local note. The tasks run
 * in order, and the config file is written back only after every task has finished without
 * throwing. CloudBackupSync sets the lock and the reload flags.
 */
package app.drive.sync.model;

import android.app.Activity;

import com.google.api.client.http.HttpResponseException;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import app.drive.sync.DriveSyncManager;
import app.lib.common.core.drive.sync.CloudBackupSync;
import app.util3.FileUtil;
import app.util3.ThreadPools;
import notes.pro.android.notepad.backup.drivesync.SyncConfig;
import notes.pro.android.notepad.backup.drivesync.SyncInfo;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/**
 * State and entry of the Google Drive note sync: a two-way sync of the notes with the signed-in
 * account's Drive app folder, one zip per note (as CloudBackupSync lays a note out) and a config
 * file listing each note's id, version (its last modification) and zip. A note newer here, or only
 * here, is uploaded; a note newer there, or only there, is downloaded.
 */
public class SyncStatus {
    /** Set while a sync may not start (a restore or backup holds the data). */
    public static boolean syncLocked;
    /** Set from the request until its outcome is reported. */
    public static boolean syncRequested;
    /** Asks the home screen to load its list again on its next resume (a restore brought notes back). */
    public static boolean forceSyncOnResume;

    /**
     * The single instance is created when the class loads and is never replaced.
     */
    private static final SyncStatus INSTANCE = new SyncStatus();

    public static SyncStatus getInstance() {
        return INSTANCE;
    }

    /**
     * How a sync or restore ended. A partial failure restored some items and failed the others;
     * totalCount counts both.
     */
    public static class SyncOutcome {
        /**
         * success is fixed at construction; the one-argument constructor leaves both error flags
         * false and both counts zero.
         */
        private final boolean success;
        private boolean networkError;
        private boolean ioError;
        private int totalCount;
        private int failedCount;

        public SyncOutcome(boolean success) {
            this.success = success;
        }

        public SyncOutcome(boolean success, boolean networkError, boolean ioError, int totalCount, int failedCount) {
            this(success);
            this.networkError = networkError;
            this.ioError = ioError;
            this.totalCount = totalCount;
            this.failedCount = failedCount;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isNetworkError() {
            return networkError;
        }

        public boolean isIoError() {
            return ioError;
        }

        /**
         * A partial failure needs at least one failure and at least one success. With 5 notes and
         * 2 failed it is true; with 5 of 5 failed, or 0 failed, it is false.
         */
        public boolean isPartialFailure() {
            return failedCount > 0 && failedCount < totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFailedCount() {
            return failedCount;
        }
    }

    /**
     * The config is found on Drive by this name, and the file written back locally uses the same
     * name.
     */
    private static final String CONFIG_NAME = "drive_sync_config.json";
    private static final String ZIP_MIME = "application/zip";

    /**
     * type is not used by the work itself; it is only passed back to the callback with each status
     * change.
     */
    public void startSync(int type, String fileId, Activity activity, SyncCallback callback) {
        // The start is reported before the work is queued, on whatever thread called startSync.
        callback.onStatusChanged(true, type);
        ThreadPools.executor.execute(() -> {
            boolean success = false;
            boolean networkError = false;
            // The folder under the cache holds the zips while they are built and read; the finally
            // block removes it after success or failure.
            File dir = new File(activity.getCacheDir(), "drive_sync");
            try {
                sync(activity, dir, callback);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends the whole run. The outcome only records whether the exception
                // came from the network.
                networkError = isNetworkError(e);
            } finally {
                FileUtil.deleteRecursive(dir);
            }
            final boolean result = success;
            final boolean network = networkError;
            activity.runOnUiThread(() -> {
                callback.onStatusChanged(false, type);
                // A failure that is not a network error counts as an I/O error; a success sets
                // neither flag. The counts are zero because a sync does not count notes.
                callback.onResult(new SyncOutcome(result, network, !result && !network, 0, 0));
            });
        });
    }

    private static boolean isNetworkError(Throwable e) {
        // The cause chain is walked, so a wrapper whose cause is an UnknownHostException still
        // counts as a network error. Timeouts count too, because SocketTimeoutException is an
        // InterruptedIOException.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SocketException || t instanceof UnknownHostException || t instanceof InterruptedIOException
                    || t instanceof SSLException || t instanceof HttpResponseException) {
                return true;
            }
        }
        return false;
    }

    private void sync(Activity activity, File dir, SyncCallback callback) throws Exception {
        dir.mkdirs();
        DriveSyncManager drive = DriveSyncManager.getInstance();
        Gson gson = new Gson();
        SyncConfig config = new SyncConfig();
        // Only the first file found with the config name is used. When none exists, the config
        // starts with an empty list and no file id, so the config is uploaded as a new file at the
        // end.
        List<com.google.api.services.drive.model.File> found = drive.listFiles(CONFIG_NAME);
        if (!found.isEmpty()) {
            config.setConfigFileId(found.get(0).getId());
            try (InputStream in = drive.openFileStream(config.getConfigFileId())) {
                // The array from Gson is copied into an ArrayList because new entries are added to
                // the list later, and a list from Arrays.asList cannot grow.
                config.setBackupInfoList(new ArrayList<>(Arrays.asList(gson.fromJson(FileUtil.readStream(in), SyncInfo[].class))));
            }
        }
        // The map holds the same SyncInfo objects as the config list, so setting a zip id or
        // version on an entry also updates the list that is written back.
        Map<String, SyncInfo> remote = new HashMap<>();
        for (SyncInfo info : config.getBackupInfoList()) {
            remote.put(info.getId(), info);
        }
        List<SyncTaskInfo> tasks = new ArrayList<>();
        for (Object item : DbHelper.getInstance().getNotes("", true)) {
            Note note = (Note) item;
            // Removing the matched entry means that whatever remains in the map afterwards exists
            // only on Drive.
            SyncInfo info = remote.remove(String.valueOf(note.getCreation()));
            if (info == null) {
                // A note with no Drive entry gets a new entry keyed by its creation time, with its
                // current version and no zip id. It is marked createNew so the entry is added to
                // the config after the upload.
                tasks.add(new SyncTaskInfo(new SyncInfo(String.valueOf(note.getCreation()), note.getLastModification(), null), note, true));
            } else if (info.getVersion() != note.getLastModification()) {
                // When the versions differ, the newer side wins. Drive version 100 with local 200
                // passes the note, so it is uploaded; Drive 300 with local 200 passes null, so it
                // is downloaded. Equal versions make no task.
                tasks.add(new SyncTaskInfo(info, info.getVersion() < note.getLastModification() ? note : null, false));
            }
        }
        // Entries left in the map have no local note, so each one is downloaded.
        for (SyncInfo info : remote.values()) {
            tasks.add(new SyncTaskInfo(info, null, false));
        }
        for (int i = 0; i < tasks.size(); i++) {
            SyncTaskInfo task = tasks.get(i);
            SyncInfo info = task.getSyncInfo();
            File zip = new File(dir, "drive_sync_" + info.getId() + ".zip");
            if (task.getNoteEntry() != null) {
                task.setBackupZipFile(zip);
                CloudBackupSync.zipNotes(activity, dir, Collections.singletonList(task.getNoteEntry()), null, null, zip);
                // An entry without a zip id gets a new Drive file; otherwise the existing file is
                // overwritten in place.
                task.setUploadFile(info.getZipDriveId() == null ? drive.uploadFile(zip, ZIP_MIME) : drive.updateFile(info.getZipDriveId(), zip, ZIP_MIME));
                info.setZipDriveId(task.getUploadFile().getId());
                info.setVersion(task.getNoteEntry().getLastModification());
                if (task.isCreateNew()) {
                    // Only new entries are added. Existing ones are already in the list and were
                    // updated in place just above.
                    config.getBackupInfoList().add(info);
                }
                task.setUploadStatus(1);
            } else {
                task.setRestoreZipFile(zip);
                drive.downloadFile(info.getZipDriveId(), zip);
                CloudBackupSync.unzipNotes(activity, dir, zip, null);
                task.setDownloadStatus(1);
            }
            // Each zip is deleted as soon as its task finishes, so only one zip sits in the folder
            // at a time.
            zip.delete();
            // With 3 tasks the progress reads 33, 66, then 100. With no tasks the loop does not
            // run, so there is no division by zero.
            final int percent = (i + 1) * 100 / tasks.size();
            activity.runOnUiThread(() -> callback.onProgress(percent));
        }
        File configFile = new File(dir, CONFIG_NAME);
        // The config is written only after every task succeeded, because any exception above skips
        // this step. The written list includes the new and updated entries.
        FileUtil.writeFile(gson.toJson(config.getBackupInfoList()), configFile);
        if (config.getConfigFileId() == null) {
            drive.uploadFile(configFile, "application/json");
        } else {
            drive.updateFile(config.getConfigFileId(), configFile, "application/json");
        }
    }
}
