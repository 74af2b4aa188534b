/*
 * Progress record for one download thread: its id, the total file size fixed at construction, and
 * a mutable downloaded length that stays 0 until setDownloadLength is called.
 */
package app.download;

public class ThreadData {
    private int threadId;
    private long downloadLength;
    private long fileSize;

    public ThreadData(int threadId,long size){
        this.threadId=threadId;
        this.fileSize=size;
    }

    public int getThreadId() {
        return threadId;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    @Override
    public String toString() {
        return "ThreadData{" +
                "threadId=" + threadId +
                ", downloadLength=" + downloadLength +
                ", fileSize=" + fileSize +
                '}';
    }
}
