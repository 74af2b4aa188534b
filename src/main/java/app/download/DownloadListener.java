/*
 * Callbacks a download reports to: total size, progress, success with the file path, failure,
 * pause and stop.
 */
package app.download;

public interface DownloadListener {
    void onDownloadSuccess(String filePath);

    void onDownloadFailed();

    void updateDownloadProgress(long downloadLength,float proportion,float downsize);

    void onDownloadTotalSize(long totalSize);

    void onPauseDownload();
    void onStopDownload();
}
