/*
 * Describes one backup entry by ID, version and zip drive ID, and sends it through a Parcel in
 * that field order both ways. Equality and hash depend on the ID alone, so entries with the same
 * ID and different versions count as the same entry in lists and sets.
 */
package notes.pro.android.notepad.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncInfo implements Parcelable {
    public static final Creator<SyncInfo> CREATOR = new Creator<SyncInfo>() {
        @Override
        public SyncInfo createFromParcel(Parcel parcel) {
            return new SyncInfo(parcel);
        }

        @Override
        public SyncInfo[] newArray(int i) {
            return new SyncInfo[i];
        }
    };
    private String id;
    private long version;
    private String zipDriveId;

    @Override
    public int describeContents() {
        return 0;
    }

    public SyncInfo() {
    }

    public SyncInfo(String id, long version, String zipDriveId) {
        this.id = id;
        this.version = version;
        this.zipDriveId = zipDriveId;
    }

    /**
     * The read order must match writeToParcel: a string, then a long, then a string.
     */
    public SyncInfo(Parcel parcel) {
        this.id = parcel.readString();
        this.version = parcel.readLong();
        this.zipDriveId = parcel.readString();
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getId() {
        return this.id;
    }

    public String getZipDriveId() {
        return this.zipDriveId;
    }

    public void setZipDriveId(String zipDriveId) {
        this.zipDriveId = zipDriveId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two distinct objects are equal only when this ID is non-null and matches the other's.
        // For example, entries ("a", 1, …) and ("a", 7, …) are equal, but two entries with null
        // IDs are not.
        if (obj != this) {
            return (obj instanceof SyncInfo) && this.id != null && this.id.equals(((SyncInfo) obj).id);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, which stays consistent with equals because null-ID entries only
        // equal themselves.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SyncInfo{id='" + this.id + '\'' + ", version=" + this.version + ", zipDriveId='" + this.zipDriveId + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the order the Parcel constructor reads.
        parcel.writeString(this.id);
        parcel.writeLong(this.version);
        parcel.writeString(this.zipDriveId);
    }
}
