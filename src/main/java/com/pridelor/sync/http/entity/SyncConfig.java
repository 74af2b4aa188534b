/*
 * Holds a list of SyncInfo records and carries it across Parcel boundaries. writeToParcel writes
 * the list with writeTypedList, and the Parcel constructor, reached through CREATOR, reads it back
 * with SyncInfo.CREATOR, so both sides must agree on the element type.
 */
package com.pridelor.sync.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SyncConfig implements Parcelable {

    private List<SyncInfo> syncInfoList = new ArrayList<>();


    public SyncConfig() {
    }

    /**
     * The String argument is ignored; the list starts empty, as with the no-argument constructor.
     */
    public SyncConfig(String s) {
    }

    public SyncConfig(Parcel in) {
        this.syncInfoList = in.createTypedArrayList(SyncInfo.CREATOR);
    }

    public List<SyncInfo> getSyncInfoList() {
        return syncInfoList;
    }

    public void setSyncInfoList(List<SyncInfo> syncInfoList) {
        this.syncInfoList = syncInfoList;
    }

    @Override
    public String toString() {
        return "SyncConfig{" + "syncInfoList=" + syncInfoList + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.syncInfoList);
    }

    public static final Creator<SyncConfig> CREATOR = new Creator<SyncConfig>() {
        @Override
        public SyncConfig createFromParcel(Parcel source) {
            return new SyncConfig(source);
        }

        @Override
        public SyncConfig[]newArray(int size) {
            return new SyncConfig[size];
        }
    };
}
