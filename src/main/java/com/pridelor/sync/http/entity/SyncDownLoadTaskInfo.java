package com.pridelor.sync.http.entity;

/**
 * One item to download: its sync info, the zip it is downloaded to, and the download status (0 not
 * started, 2 downloading, 3 done, 4 failed).
 */
public class SyncDownLoadTaskInfo {
    private final SyncInfo syncInfo;
    private String downloadFileZip;
    private int downloadStatus;

    public SyncDownLoadTaskInfo(SyncInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public String getSyncId() {
        return syncInfo.getSyncId();
    }

    public String getDownloadFileZip() {
        return downloadFileZip;
    }

    public void setDownloadFileZip(String downloadFileZip) {
        this.downloadFileZip = downloadFileZip;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
