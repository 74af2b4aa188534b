/*
 * Adds Parcelable support to BaseCategory, along with constructors that build a Category from raw
 * values or from another BaseCategory. A parcel carries the id, name, description, color, locked
 * value, user id and the two sync times, and CREATOR reads them back in that order. The count is
 * not written to the parcel, while the copy constructor does carry it over.
 */
package notes.pro.android.notepad.models;

import android.os.Parcel;
import android.os.Parcelable;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;

/**
 * A note category; description holds its place in the user's order.
 */
public class Category extends BaseCategory implements Parcelable {
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the three string reads land in name,
            // description and color, in the order they were written.
            Category category = new Category(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
            category.setUserId(parcel.readString());
            category.setSyncLastSync(parcel.readLong());
            category.setSyncLastModification(parcel.readLong());
            return category;
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category() {
    }

    /**
     * Passes 0 as the locked value.
     */
    public Category(Long id, String name, String description, String color) {
        super(id, name, description, color, 0);
    }

    public Category(long id, String name, String description, String color, int locked) {
        super(id, name, description, color, locked);
    }

    /**
     * Copies every field, including count, user id and the sync times.
     */
    public Category(BaseCategory category) {
        super(category.getId(), category.getName(), category.getDescription(), category.getColor(), category.getCount(), category.getLocked());
        setUserId(category.getUserId());
        setSyncLastSync(category.getSyncLastSync());
        setSyncLastModification(category.getSyncLastModification());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(getId());
        parcel.writeString(getName());
        parcel.writeString(getDescription());
        parcel.writeString(getColor());
        parcel.writeInt(getLocked());
        parcel.writeString(getUserId());
        parcel.writeLong(getSyncLastSync());
        parcel.writeLong(getSyncLastModification());
    }
}
