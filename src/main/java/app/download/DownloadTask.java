/*
 * Pairs a new FileDownloader with the given config; start() asks that downloader to begin, so set
 * up the config before calling it.
 */
package app.download;

import android.content.Context;

import notes.pro.android.notepad.downloader.downloader.FileDownloader;

public class DownloadTask {
    public FileDownloader downloader;

    public DownloadTask(Context context,DownloadConfig config){
        downloader=new FileDownloader(context);
        downloader.setConfig(config);
    }

    public void start() { downloader.startDownload();}

}
