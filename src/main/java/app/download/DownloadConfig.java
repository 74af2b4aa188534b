/*
 * Holds the settings for one download (url, save directory, thread count, listener) through
 * chained setters, and createTask hands this config to a new DownloadTask. The save directory
 * defaults to the public downloads folder when external storage is mounted, and the thread count
 * defaults to 3. Urls pointing at the old storage location are rewritten onto a base url that
 * every config shares through a static field.
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownloadConfig {

    private String downloadUrl;

    private File saveDir;

    private int threadNum;

    private DownloadListener listener;

    private String fileName;

    /**
     * Static and mutable, so a change made through setDefaultBaseUrl applies to every later
     * setDownloadUrl call in the process, not to urls already stored.
     */
    public static String defaultBaseUrl = "https://oss.cdn.example/buyImage/";

    public static final String TAG="I1I";

    public DownloadConfig() {
        // If storage is not mounted, saveDir stays null until setSaveDir is called.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        this.threadNum = 3;
    }

    public static String getDefaultBaseUrl() {
        return defaultBaseUrl;
    }

    public static void setDefaultBaseUrl(String defaultBaseUrl) {
        DownloadConfig.defaultBaseUrl = defaultBaseUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DownloadTask createTask(Context context){
        return new DownloadTask(context, this);
    }

    public DownloadConfig setSaveDir(File saveDir) {
        if (saveDir==null){
            throw new IllegalArgumentException("the saveDir is not allow null.");
        }
        this.saveDir = saveDir;
        return this;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadConfig setListener(DownloadListener listener){
        this.listener = listener;
        return this;
    }

    public DownloadConfig setThreadNum(int threadNum) {
        if (threadNum < 1 || threadNum > 5) {
            throw new IllegalArgumentException("the threadNum between 1-5.");
        }
        this.threadNum = threadNum;
        return this;
    }

    public DownloadConfig setDownloadUrl(String downloadUrl) {

        // Whitespace-only urls are rejected, but the stored url keeps its original spacing because
        // only this check uses the trimmed copy.
        if (TextUtils.isEmpty(downloadUrl.trim())) {
            throw new IllegalArgumentException("the downloadUrl is not allow null.");
        }

        // Redirect files of the old storage location to the current base url
        if (downloadUrl.contains("https://assets.storage.example/material/font/files/")) {
            downloadUrl = downloadUrl.replace(
                    "https://assets.storage.example/material/font/files/",
                    defaultBaseUrl
            );
        }
        this.downloadUrl = downloadUrl;
        return this;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public File getSaveDir() {
        return saveDir;
    }
}
