/*
 * Holds a config file ID and a list of SyncInfo entries, and carries them across Android Parcels.
 * writeToParcel writes the ID and then the typed list, and the Parcel constructor reads them back
 * in that same order. Because of this, the two methods must change together.
 */
package notes.pro.android.notepad.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SyncConfig implements Parcelable {
    public static final Creator<SyncConfig> CREATOR = new Creator<SyncConfig>() {
        @Override
        public SyncConfig createFromParcel(Parcel parcel) {
            return new SyncConfig(parcel);
        }

        @Override
        public SyncConfig[] newArray(int i) {
            return new SyncConfig[i];
        }
    };
    /**
     * Starts empty for the no-argument and string constructors; the Parcel constructor replaces it
     * with the list read back.
     */
    private List<SyncInfo> backupInfoList = new ArrayList();
    public String configFileId;

    @Override
    public int describeContents() {
        return 0;
    }

    public SyncConfig() {
    }

    public SyncConfig(String configFileId) {
        this.configFileId = configFileId;
    }

    public SyncConfig(Parcel parcel) {
        this.configFileId = parcel.readString();
        // If a null list was written, createTypedArrayList gives back null, not an empty list.
        this.backupInfoList = parcel.createTypedArrayList(SyncInfo.CREATOR);
    }

    public String getConfigFileId() {
        return this.configFileId;
    }

    public void setConfigFileId(String configFileId) {
        this.configFileId = configFileId;
    }

    public List<SyncInfo> getBackupInfoList() {
        // Returns the stored list itself, so callers that change it change this config.
        return this.backupInfoList;
    }

    public void setBackupInfoList(List<SyncInfo> backupInfoList) {
        this.backupInfoList = backupInfoList;
    }

    @Override
    public String toString() {
        return "SyncConfig{configFileId='" + this.configFileId + '\'' + ", backupInfoList=" + this.backupInfoList + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.configFileId);
        parcel.writeTypedList(this.backupInfoList);
    }
}
