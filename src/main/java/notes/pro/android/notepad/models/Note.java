/*
 * Note model built on BaseNote that adds sticky color and type, pin state, tags, favorite,
 * calendar, pattern, font name and a password-checked flag. Notes move through JSON, Android
 * Parcel and copy construction. buildFromJson lets the base class parse first, rewraps the
 * attachments as Attachment, then reads the added keys from the same JSON. writeToParcel and the
 * private Parcel constructor must keep the same field order, because Parcel data carries no keys.
 * equals and isChanged decide whether an edited note differs from a saved one, and
 * isOnlyLockedChanged builds on both.
 */
package notes.pro.android.notepad.models;

import app.util.ArrayEquality;
import app.media.model.MediaFile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;

import org.json.JSONObject;

public class Note extends BaseNote implements Parcelable {
    /**
     * Lets Android rebuild a Note from a Parcel by delegating to the private Parcel constructor.
     */
    public static final Creator<Note> CREATOR = new NoteCreator();

    static class NoteCreator implements Creator<Note> {
        NoteCreator() {
        }

        @Override
        public Note createFromParcel(Parcel parcel) {
            return new Note(parcel);
        }

        @Override
        public Note[] newArray(int i) {
            return new Note[i];
        }
    }

    /**
     * Stored under the JSON key "calendar" and accessed through getCalendarCreate and
     * setCalendarCreate.
     */
    private int calendar;
    private int favorite;
    private String fontName;
    private boolean passwordChecked;
    private String pattern;
    /**
     * Pin state: the JSON key is "isPined", the setter is setIsPined and the getter is
     * getPinState.
     */
    private int isPined;
    private int stickyType;
    private String stickyColor;
    private String tags;


    /**
     * A null attachment is ignored. Otherwise the attachment is appended to the list held by the
     * base class, and that list is stored back.
     */
    public void addAttachment(Attachment attachment) {
        List attachmentsList = super.getAttachmentsList();
        if (attachment != null) {
            attachmentsList.add(attachment);
            setAttachmentsList(attachmentsList);
        }
    }

    @Override
    public void buildFromJson(String jsonNote) {
        // The base class fills the common fields and the attachment list first. Every element it
        // leaves in that list must be a MediaFile, or the cast below fails.
        super.buildFromJson(jsonNote);
        // Each MediaFile becomes an Attachment that keeps the MediaFile's order and sort values,
        // so the stored list ends up holding Attachment objects.
        ArrayList<Attachment> newAttachmentList = new ArrayList();
        Iterator it = getAttachmentsList().iterator();

        while (it.hasNext()) {
            MediaFile mediaFile = (MediaFile) it.next();
            Attachment attachment = new Attachment(mediaFile);
            attachment.setOrder(mediaFile.getOrder());
            attachment.setSort(mediaFile.getSort());
            newAttachmentList.add(attachment);
        }

        setAttachmentsList(newAttachmentList);

        // jsonNote is parsed a second time to read keys the base class does not handle. If it is
        // not valid JSON, the exception is swallowed and these seven fields keep their values.
        try {
            // Each key is read on its own. A key that is missing or unusable leaves its field
            // at the current value, and the remaining keys are still read.
            JSONObject note = new JSONObject(jsonNote);
            setStickyColor(note.optString("stickyColor", this.stickyColor));
            setIsPined(note.optInt("isPined", this.isPined));
            setStickyType(note.optInt("stickyType", this.stickyType));
            setCalendarCreate(note.optInt("calendar", this.calendar));
            setPattern(note.optString("pattern", this.pattern));
            setTags(note.optString("tags", this.tags));
            setFavorite(note.optInt("favorite", this.favorite));
        } catch (Exception e) {
        }
    }

    @Override
    public boolean equals(Object o) {
        // A non-Note argument makes the cast throw ClassCastException. That exception, or any
        // exception from the getters, yields false, and a null argument also yields false.
        boolean equals = false;

        try {
            Note note = (Note) o;
            // Seventeen values are compared in a fixed order: base fields such as title, content,
            // dates, alarm, location, lock, category and checklist, plus sticky color, pin state
            // and tags. Attachments, font name, pattern, favorite, calendar and sticky type are
            // not part of this comparison.
            if (note != null && ArrayEquality.arraysEqual(new Object[]{this.getTitle(), this.getContent(), this.getCreation(), this.getLastModification(), this.isArchived(), this.isTrashed(), this.getAlarm(), this.getRecurrenceRule(), this.getLatitude(), this.getLongitude(), this.getAddress(), this.isLocked(), this.getCategory(), this.isChecklist(), this.getStickyColor(), this.getPinState(), this.getTags()}, new Object[]{note.getTitle(), note.getContent(), note.getCreation(), note.getLastModification(), note.isArchived(), note.isTrashed(), note.getAlarm(), note.getRecurrenceRule(), note.getLatitude(), note.getLongitude(), note.getAddress(), note.isLocked(), note.getCategory(), note.isChecklist(), note.getStickyColor(), note.getPinState(), note.getTags()})) {
                equals = true;
            }
        } catch (Exception e2) {
            equals = false;
        }

        return equals;
    }

    /** True when a field that equals compares, or the attachment list, differs from note. */
    public boolean isChanged(Note note) {
        // The check short-circuits: when equals already reports a difference, attachments are not
        // compared. With a null note, equals is false, so the result is true. Attachment lists are
        // compared with List.equals, element by element and in order.
        return !equals(note) || !getAttachmentsList().equals(note.getAttachmentsList());
    }

    /** True when the lock is all that differs from note. */
    public boolean isOnlyLockedChanged(Note note) {
        // Example: this note is locked, note is unlocked and everything else matches. The lock is
        // copied from note, isChanged returns false, the original lock is restored and the result
        // is true. A null lock here, or two equal locks, return false at once. note must not be
        // null, since its lock is read directly.
        Boolean locked = isLocked();
        if (locked == null || locked.equals(note.isLocked())) {
            return false;
        }
        setLocked(note.isLocked());
        boolean othersSame = !isChanged(note);
        // Restoring the lock before returning keeps the check free of side effects; without this
        // step the note would keep the other note's lock value.
        setLocked(locked);
        return othersSame;
    }

    public int getCalendarCreate() {
        return this.calendar;
    }

    public int getFavorite() {
        return this.favorite;
    }

    public String getFontName() {
        return this.fontName;
    }

    public String getPattern() {
        return this.pattern;
    }

    /**
     * Returns the isPined field, which equals compares and the parcel carries as an int.
     */
    public int getPinState() {
        return this.isPined;
    }

    public String getStickyColor() {
        return this.stickyColor;
    }

    public int getStickyType() {
        return this.stickyType;
    }

    public String getTags() {
        return this.tags;
    }

    public boolean isPasswordChecked() {
        return this.passwordChecked;
    }

    /**
     * Removes the first element equal to attachment and stores the list back. An attachment that
     * is not present leaves the list unchanged.
     */
    public void removeAttachment(Attachment attachment) {
        List attachmentsList = super.getAttachmentsList();
        attachmentsList.remove(attachment);
        setAttachmentsList(attachmentsList);
    }

    /**
     * Narrows the parameter to ArrayList<Attachment> and passes it straight to the base class.
     */
    public void setAttachmentsList(ArrayList<Attachment> newAttachmentList) {
        super.setAttachmentsList(newAttachmentList);
    }

    public void setCalendarCreate(int i) {
        this.calendar = i;
    }

    public void setCategory(Category category) {
        if (category != null && category.getClass().equals(BaseCategory.class)) {
            setCategory(new Category(category));
        }

        super.setCategory(category);
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setIsPined(int i) {
        this.isPined = i;
    }

    public void setPasswordChecked(boolean z) {
        this.passwordChecked = z;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setStickyColor(String color) {
        this.stickyColor = color;
    }

    public void setStickyType(int stickyType) {
        this.stickyType = stickyType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 26 values in a fixed order that the private Parcel constructor reads back one for
        // one. Adding, removing or reordering a value here without the same change there misreads
        // every value after it. Booleans travel as 1 or 0 ints; creation, last modification,
        // latitude and longitude travel as strings built with String.valueOf.
        parcel.writeString(String.valueOf(this.getCreation()));
        parcel.writeString(String.valueOf(this.getLastModification()));
        parcel.writeString(this.getTitle());
        parcel.writeString(this.getContent());
        parcel.writeInt(this.isArchived() ? 1 : 0);
        parcel.writeInt(this.isTrashed() ? 1 : 0);
        parcel.writeString(this.getAlarm());
        parcel.writeInt(this.isReminderFired() ? 1 : 0);
        parcel.writeString(this.getRecurrenceRule());
        parcel.writeString(String.valueOf(this.getLatitude()));
        parcel.writeString(String.valueOf(this.getLongitude()));
        parcel.writeString(this.getAddress());
        parcel.writeParcelable(this.getCategory(), 0);
        parcel.writeInt(this.isLocked() ? 1 : 0);
        parcel.writeInt(this.isChecklist() ? 1 : 0);
        parcel.writeInt(this.isPined);
        parcel.writeString(this.stickyColor);
        parcel.writeInt(this.stickyType);
        parcel.writeString(this.fontName);
        parcel.writeList(this.getAttachmentsList());
        parcel.writeInt(this.calendar);
        parcel.writeString(this.pattern);
        parcel.writeString(this.tags);
        parcel.writeInt(this.favorite);
        parcel.writeLong(this.getSyncLastSync());
        parcel.writeString(this.getUserId());
    }

    /**
     * Defaults for a new note: unpinned, sticky type 0, favorite 0, calendar 0, an empty font
     * name, tags and pattern, and the default sticky color string.
     */
    public Note() {
        this.passwordChecked = false;
        this.isPined = 0;
        this.stickyColor = "#B3FCDD86";
        this.stickyType = 0;
        this.fontName = "";
        this.tags = "";
        this.favorite = 0;
        this.calendar = 0;
        this.pattern = "";
    }

    @Override
    public Category getCategory() {
        // If the stored category is not a Category, a new Category is built from it on every call,
        // and that new object is not stored on the note.
        try {
            return (Category) super.getCategory();
        } catch (ClassCastException e) {
            return new Category(super.getCategory());
        }
    }

    public Note(Note parcelable) {
        // super copies the base fields. Of this class's own fields, only sticky color, password
        // check, font name, tags and favorite are copied. Pin state, sticky type, calendar and
        // pattern keep the defaults set below.
        super(parcelable);
        this.passwordChecked = false;
        this.isPined = 0;
        this.stickyColor = "#B3FCDD86";
        this.stickyType = 0;
        this.fontName = "";
        this.tags = "";
        this.favorite = 0;
        this.calendar = 0;
        this.pattern = "";
        // An empty or null sticky color on the source falls back to the default color string
        // instead of being copied.
        if (TextUtils.isEmpty(parcelable.getStickyColor())) {
            this.stickyColor = "#B3FCDD86";
        } else {
            this.setStickyColor(parcelable.getStickyColor());
        }

        this.setPasswordChecked(parcelable.isPasswordChecked());
        this.setFontName(parcelable.fontName);
        this.setTags(parcelable.tags);
        this.setFavorite(parcelable.getFavorite());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private Note(Parcel parcel) {
        // Defaults are set first, then every one is overwritten by the reads below, which follow
        // writeToParcel's order.
        this.passwordChecked = false;
        this.isPined = 0;
        this.stickyColor = "#B3FCDD86";
        this.stickyType = 0;
        this.fontName = "";
        this.tags = "";
        this.favorite = 0;
        this.calendar = 0;
        this.pattern = "";
        this.setCreation(parcel.readString());
        this.setLastModification(parcel.readString());
        this.setTitle(parcel.readString());
        this.setContent(parcel.readString());
        this.setArchived(parcel.readInt());
        this.setTrashed(parcel.readInt());
        this.setAlarm(parcel.readString());
        this.setReminderFired(parcel.readInt());
        this.setRecurrenceRule(parcel.readString());
        this.setLatitude(parcel.readString());
        this.setLongitude(parcel.readString());
        this.setAddress(parcel.readString());
        // Category's class loader is used to find the category class that writeParcelable recorded
        // in the parcel.
        super.setCategory((BaseCategory) parcel.readParcelable(Category.class.getClassLoader()));
        this.setLocked(parcel.readInt());
        this.setChecklist(parcel.readInt());
        this.isPined = parcel.readInt();
        this.stickyColor = parcel.readString();
        this.stickyType = parcel.readInt();
        this.fontName = parcel.readString();
        // readList appends to the list that getAttachmentsList returns, so that list must already
        // exist and accept additions. Attachment's class loader resolves its elements.
        parcel.readList(this.getAttachmentsList(), Attachment.class.getClassLoader());
        this.calendar = parcel.readInt();
        this.pattern = parcel.readString();
        this.tags = parcel.readString();
        this.favorite = parcel.readInt();
        this.setSyncLastSync(parcel.readLong());
        this.setUserId(parcel.readString());
    }
}
