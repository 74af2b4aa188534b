package com.pridelor.sync.http.entity;

/**
 * One item to upload: its sync info, the zip that holds it, and the upload status (0 not started,
 * 2 uploading, 3 done, 4 failed).
 */
public class SyncUploadTaskInfo {
    private final SyncInfo syncInfo;
    private String uploadFileZip;
    private int uploadStatus;

    public SyncUploadTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public String getUploadFileZip() {
        return uploadFileZip;
    }

    public void setUploadFileZip(String uploadFileZip) {
        this.uploadFileZip = uploadFileZip;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
