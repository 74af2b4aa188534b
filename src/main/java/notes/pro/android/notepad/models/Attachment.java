/*
 * Wraps a MediaFile as a note attachment that Android can pass in a Parcel, converting between Uri
 * objects and the text path MediaFile stores. writeToParcel and CREATOR must keep the same field
 * order: id, path, name, size, length, mime type, order, sort.
 */
package notes.pro.android.notepad.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.media.model.MediaFile;

/**
 * A file attached to a note. The uri is kept as text in MediaFile, so a note serialises to JSON
 * with its attachments.
 */
public class Attachment extends MediaFile implements Parcelable {
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel parcel) {
            // The six-argument constructor passes 0 for order and sort, so both are read and set
            // afterwards. Java evaluates arguments left to right, so these reads follow the write
            // order exactly.
            Attachment attachment = new Attachment(parcel.readLong(), Uri.parse(parcel.readString()), parcel.readString(),
                    parcel.readLong(), parcel.readLong(), parcel.readString());
            attachment.setOrder(parcel.readInt());
            attachment.setSort(parcel.readInt());
            return attachment;
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public Attachment(Uri uri, String mimeType) {
        setUri(uri);
        setMime_type(mimeType);
    }

    public Attachment(long id, Uri uri, String name, long size, long length, String mimeType) {
        super(id, uri.toString(), name, size, length, mimeType, 0, 0);
    }

    public Attachment(MediaFile mediaFile) {
        super(mediaFile.getId(), mediaFile.getUriPath(), mediaFile.getName(), mediaFile.getSize(), mediaFile.getLength(),
                mediaFile.getMime_type(), mediaFile.getOrder(), mediaFile.getSort());
    }

    /**
     * Parses the stored path again on every call.
     */
    public Uri getUri() {
        return Uri.parse(getUriPath());
    }

    public void setUri(Uri uri) {
        setUriPath(uri.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read back at the same point in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(getId());
        parcel.writeString(getUriPath());
        parcel.writeString(getName());
        parcel.writeLong(getSize());
        parcel.writeLong(getLength());
        parcel.writeString(getMime_type());
        parcel.writeInt(getOrder());
        parcel.writeInt(getSort());
    }
}
