/*
 * Mutable holder for the state of syncing one note: the sync record, the note, local backup and
 * restore zip files, the Drive file returned by upload, and integer upload and download statuses.
 * The sync record and the createNew flag are set only by the constructor, and the rest is filled
 * in through setters, so the zip files and Drive file start as null and both statuses start as
 * zero.
 */
package app.drive.sync.model;

import java.io.File;

import notes.pro.android.notepad.backup.drivesync.SyncInfo;
import notes.pro.android.notepad.models.Note;

public class SyncTaskInfo {
    private SyncInfo syncInfo;
    private Note noteEntry;
    private File backupZipFile;
    private File restoreZipFile;

    /**
     * Drive metadata returned by the upload, not the local zip file.
     */
    private com.google.api.services.drive.model.File uploadFile;
    private int uploadStatus;
    private int downloadStatus;
    /**
     * No setter exists, so the value given to the constructor holds for the object's whole life.
     */
    private boolean createNew;

    public SyncTaskInfo(SyncInfo syncInfo, Note noteEntry, boolean createNew) {
        this.syncInfo = syncInfo;
        this.noteEntry = noteEntry;
        this.createNew = createNew;
    }

    public Note getNoteEntry() {
        return noteEntry;
    }

    public File getBackupZipFile() {
        return backupZipFile;
    }

    public void setNoteEntry(Note noteEntry) {
        this.noteEntry = noteEntry;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public File getRestoreZipFile() {
        return restoreZipFile;
    }

    public boolean isCreateNew() {
        return createNew;
    }

    public void setRestoreZipFile(File restoreZipFile) {
        this.restoreZipFile = restoreZipFile;
    }

    public void setBackupZipFile(File backupZipFile) {
        this.backupZipFile = backupZipFile;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadFile(com.google.api.services.drive.model.File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public com.google.api.services.drive.model.File getUploadFile() {
        return uploadFile;
    }

    @Override
    public String toString() {
        // Prints every field through its own toString, so the output can be long.
        return "SyncTaskInfo{" +
                "syncInfo=" + syncInfo +
                ", noteEntry=" + noteEntry +
                ", backupZipFile=" + backupZipFile +
                ", restoreZipFile=" + restoreZipFile +
                ", uploadFile=" + uploadFile +
                ", uploadStatus=" + uploadStatus +
                ", downloadStatus=" + downloadStatus +
                ", createNew=" + createNew +
                '}';
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
