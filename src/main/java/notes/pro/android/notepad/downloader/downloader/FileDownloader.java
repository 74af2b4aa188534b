/*
 * Runs the whole download on a new background thread. A first GET reads the file size, then the
 * target file is sized to match and split into threadNum blocks, saved progress is reused if it
 * fits, and the threads are started and joined before the listener hears success or failure.
 * setConfig must come before startDownload, since download() reads config straight away. While the
 * threads run, they call back into addDownloadedSize, which is guarded by the downloader's own
 * lock, and into update, which is guarded by the threadData list's lock.
 */
package notes.pro.android.notepad.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadConfig;
import app.download.DownloadListener;
import app.download.DownloadThread;
import app.download.ThreadData;
import app.download.db.DatabaseBase;
import app.download.db.FileDownloadDb;

/**
 * Downloads the config's URL into its save dir with getThreadNum() DownloadThreads, one block
 * each, keeping each block's progress in FileDownloadDb so that a later start resumes it. The
 * listener is called on the main thread.
 */
public class FileDownloader {
    private final Context context;
    /**
     * Bound to the main looper, so every listener call made through post() runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadConfig config;
    private long fileSize;
    private long downloadedSize;
    private final List<ThreadData> threadData = new ArrayList<>();

    public FileDownloader(Context context) {
        // Keeps the application context when there is one, and otherwise the context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    public void startDownload() {
        new Thread(this::download).start();
    }

    private void download() {
        final DownloadListener listener = config.getListener();
        FileDownloadDb db = FileDownloadDb.getInstance(context, DatabaseBase.DEFAULT_DB_NAME);
        String url = config.getDownloadUrl();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // getContentLengthLong returns -1 when the length is unknown, so the check below
            // treats an unknown length the same as a missing file.
            fileSize = conn.getContentLengthLong();
            conn.disconnect();
            // A non-200 response or a size of zero or less throws into the catch below, which
            // reports onDownloadFailed.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || fileSize <= 0) {
                throw new IllegalStateException("no file at " + url);
            }
            post(() -> { if (listener != null) listener.onDownloadTotalSize(fileSize); });
            // Without a configured name, the last path segment is used: ".../files/b.apk" gives
            // "b.apk".
            String name = config.getFileName() != null ? config.getFileName() : url.substring(url.lastIndexOf('/') + 1);
            File file = new File(config.getSaveDir(), name);
            // The file is sized to the full length up front, so each thread can write its block at
            // its own offset.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.setLength(fileSize);
            }
            int threadNum = config.getThreadNum();
            // Rounds up, so the last block takes whatever is left: a fileSize of 10 with 3 threads
            // gives a blockSize of 4 and blocks of 4, 4 and 2.
            long blockSize = (fileSize + threadNum - 1) / threadNum;
            List<ThreadData> saved = db.query(url);
            synchronized (threadData) {
                threadData.clear();
                // Saved rows are reused only if their count equals threadNum and the first row's
                // size equals the current size. Otherwise the rows for this URL are replaced with
                // fresh rows at zero.
                if (saved.size() == threadNum && saved.get(0).getFileSize() == fileSize) {
                    threadData.addAll(saved);
                } else {
                    db.delete(url);
                    for (int i = 0; i < threadNum; i++) threadData.add(new ThreadData(i, fileSize));
                    db.insert(url, threadData);
                }
            }
            List<DownloadThread> threads = new ArrayList<>();
            for (ThreadData data : threadData) {
                synchronized (this) {
                    // Bytes from the resumed rows are counted before the threads start, so
                    // progress picks up where it stopped.
                    downloadedSize += data.getDownloadLength();
                }
                DownloadThread thread = new DownloadThread().setThreadId(data.getThreadId()).setBlockSize(blockSize)
                        .setDownloadedLength(data.getDownloadLength()).setFileSize(fileSize).setUrl(new URL(url))
                        .setFile(file).setDownloader(this);
                threads.add(thread);
                thread.start();
            }
            boolean finished = true;
            // A block's expected length is min(blockSize, fileSize − blockSize·id). With 10 bytes
            // split into blocks of 4, thread 2 expects min(4, 10 − 8) = 2.
            for (int i = 0; i < threads.size(); i++) {
                DownloadThread thread = threads.get(i);
                thread.join();
                // a block already complete is skipped, and its thread does not mark itself finished
                finished &= thread.isFinished() || thread.getDownloadedLength() >= Math.min(blockSize, fileSize - blockSize * threadData.get(i).getThreadId());
            }
            // On success the rows are deleted so that the next start begins fresh. Otherwise the
            // current per-thread lengths are saved for a resume.
            if (finished) {
                db.delete(url);
                post(() -> { if (listener != null) listener.onDownloadSuccess(file.getAbsolutePath()); });
            } else {
                db.update(url, threadData);
                post(() -> { if (listener != null) listener.onDownloadFailed(); });
            }
        } catch (Exception e) {
            post(() -> { if (listener != null) listener.onDownloadFailed(); });
        }
    }

    /**
     * Synchronized so that increments coming from several threads at once are not lost. For
     * example, 512 of 2048 bytes reports 25% and 0.5 KB.
     */
    public synchronized void addDownloadedSize(long size) {
        downloadedSize += size;
        final long done = downloadedSize;
        final DownloadListener listener = config.getListener();
        post(() -> { if (listener != null) listener.updateDownloadProgress(done, done * 100f / fileSize, done / 1024f); });
    }

    /** Records the bytes a thread has written of its block. */
    public void update(int threadId, long downloadedLength) {
        // Locks the same list that download() refills, so an update cannot interleave with the
        // clear and refill.
        synchronized (threadData) {
            for (ThreadData data : threadData) {
                // Matches rows by thread id, not by their position in the list.
                if (data.getThreadId() == threadId) data.setDownloadLength(downloadedLength);
            }
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
