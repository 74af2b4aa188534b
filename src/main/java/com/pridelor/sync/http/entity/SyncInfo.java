/*
 * Describes one synced record: its id stored as text, the last sync and last modification times,
 * and a deletion flag. T only types the id passed in: the constructors and setSyncId convert it
 * with String.valueOf, so a null id becomes the text "null". Parceling writes and reads the four
 * fields in one fixed order.
 */
package com.pridelor.sync.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncInfo<T> implements Parcelable {

    // 同步ID
    public String syncId;
    // 最后同步时间
    public long syncLastSync;
    // 最后修改时间
    public long syncLastModification;
    // 删除标记
    public boolean deleted;


    public SyncInfo() {
    }

    /**
     * New records start not deleted.
     */
    public SyncInfo(T syncId, long syncLastSync, long syncLastModification) {
        this.syncId = String.valueOf(syncId);
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.deleted = false;
    }

    public SyncInfo(T syncId, long syncLastSync, long syncLastModification, boolean deleted) {
        this.syncId = String.valueOf(syncId);
        this.syncLastSync = syncLastSync;
        this.syncLastModification = syncLastModification;
        this.deleted = deleted;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: a string, two longs, then a byte
     * where any nonzero value means deleted. Changing one side without the other misreads every
     * later field.
     */
    public SyncInfo(Parcel in) {
        this.syncId = in.readString();
        this.syncLastSync = in.readLong();
        this.syncLastModification = in.readLong();
        this.deleted = in.readByte() != 0;
    }

    public String getSyncId() {
        return syncId;
    }

    public long getSyncLastModification() {
        return syncLastModification;
    }

    public long getSyncLastSync() {
        return syncLastSync;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSyncId(T syncId) {
        this.syncId = String.valueOf(syncId);
    }

    public void setSyncLastModification(long syncLastModification) {
        this.syncLastModification = syncLastModification;
    }

    public void setSyncLastSync(long syncLastSync) {
        this.syncLastSync = syncLastSync;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.syncId);
        dest.writeLong(this.syncLastSync);
        dest.writeLong(this.syncLastModification);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR is raw-typed; since the id is already held as a String, no T value is needed to
     * rebuild a record.
     */
    public static final Creator<SyncInfo> CREATOR = new Creator<SyncInfo>() {
        @Override
        public SyncInfo createFromParcel(Parcel source) {
            return new SyncInfo<>(source);
        }

        @Override
        public SyncInfo[]newArray(int size) {
            return new SyncInfo[size];
        }
    };
}
