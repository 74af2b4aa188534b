/*
 * Downloads one fixed-size block of a file over HTTP and writes it into the shared target file at
 * that block's offset, so several threads can fill disjoint parts of the same file. The owner sets
 * the url, file, sizes, thread id, already-downloaded length and FileDownloader through chained
 * setters before start(). After each chunk the thread reports the new bytes to the downloader and
 * records its progress there. finished becomes true only when the stream ends without a stop
 * request.
 */
package app.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import notes.pro.android.notepad.downloader.downloader.FileDownloader;

public class DownloadThread extends Thread {

    private URL url;
    private File file;
    /**
     * Bytes of this block already on disk; a resumed thread starts at that offset. It is set to -1
     * when the download is stopped or fails.
     */
    private long downloadedLength;
    private long blockSize;
    private int threadId;
    private long fileSize;
    private boolean finished;
    private boolean stopped;
    private FileDownloader downloader;

    public DownloadThread(){
        this.downloadedLength = -1;
        this.threadId = -1;
        this.finished = false;
        this.stopped = false;
    }


    public boolean isFinished() {
        return finished;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public DownloadThread setThreadId(int threadId) {
        this.threadId = threadId;
        return this;
    }

    /**
     * Only raises a flag; run checks it after each chunk is written, so the thread ends once the
     * current read has returned.
     */
    public void stopDownload(){
        this.stopped = true;
    }

    public DownloadThread setBlockSize(long blockSize) {
        this.blockSize = blockSize;
        return this;
    }

    public boolean isStopped() {
        return stopped;
    }

    public DownloadThread setDownloader(FileDownloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public DownloadThread setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public DownloadThread setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
        return this;
    }

    public DownloadThread setUrl(URL url) {
        this.url = url;
        return this;
    }

    @Override
    public void run() {
        long startPos;
        long endPos;
        // A block whose recorded length already reaches its size (the last block ends at the file
        // end) is skipped, and no request is made.
        if (downloadedLength < Math.min(blockSize, fileSize - blockSize * threadId)) {
            RandomAccessFile threadFile = null;
            InputStream inStream = null;
            try {
                // Example: fileSize 10, blockSize 4, threadId 2 with nothing downloaded gives
                // startPos 8 and endPos 11, which is clamped to 9 below, so the last block
                // requests only its two remaining bytes.
                startPos = blockSize * (threadId) + downloadedLength;
                endPos = blockSize * (threadId + 1) - 1; //当前线程下载起止字节
                //设置最后一个线程结束位置
                if (endPos >= fileSize) {
                    endPos = fileSize - 1;
                }
                HttpURLConnection conn;
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                conn.setRequestProperty("Accept-Language", "zh-CN");
                conn.setRequestProperty("Referer", url.toString());
                conn.setRequestProperty("Charset", "UTF-8");
                // The Range header asks for just this block's inclusive byte span, starting after
                // what is already saved.
                conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
                conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                conn.setRequestProperty("Connection", "Keep-Alive");
                inStream = conn.getInputStream();
                // Each read returns at most 1 MiB, which sets how often progress is reported and
                // the stop flag is checked.
                byte[] buffer = new byte[1024 * 1024];
                int offset;
                // Mode rwd writes each chunk's content synchronously to the device, and seeking to
                // startPos keeps this thread inside its own block.
                threadFile = new RandomAccessFile(this.file, "rwd");
                threadFile.seek(startPos);
                while ((offset = inStream.read(buffer, 0, buffer.length)) != -1) {
                    threadFile.write(buffer, 0, offset);
                    downloadedLength += offset;
                    // Adds the bytes to the overall total first, then stores this block's
                    // cumulative length under its thread id, after every write.
                    downloader.addDownloadedSize(offset);
                    downloader.update(this.threadId, downloadedLength);
                    if (this.stopped) {
                        this.downloadedLength=-1;
                        break;
                    }
                }
                if (!this.stopped) {
                    this.finished = true;
                }
            } catch (Exception e) {
                // Any exception from connecting, reading or writing leaves finished false and sets
                // the length to -1.
                this.downloadedLength=-1;
            } finally {
                if (threadFile != null) {
                    try {
                        threadFile.close();
                    } catch (Exception e) {

                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    public DownloadThread setFile(File file) {
        this.file = file;
        return this;
    }
}
