/*
 * Holds a note's fields and keeps SyncInfo's sync id and sync modification time in step with them
 * through the setters. The copy constructor and buildFromJson both go through copyFrom, so every
 * way of filling a note passes through the same setters. The String and int overloads of several
 * setters take database or text values: an int counts as true only when it is 1, and text that
 * cannot be parsed becomes null. Gson leaves the transient old-attachments list out, so it is
 * neither written to nor read from JSON.
 */
package notes.pro.android.notepad.it.feio.android.omninotes.commons.models;

import com.google.gson.Gson;
import com.pridelor.sync.http.entity.SyncInfo;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.Attachment;

/**
 * Note fields as stored in the notes table. A note is keyed by its creation time, which is also
 * its sync id.
 */
public class BaseNote extends SyncInfo<Long> {
    /**
     * Serves as the note id (get_id) and as the sync id; setCreation is the only place that writes
     * it, which keeps the two values equal.
     */
    private Long creation;
    /**
     * Mirrored into syncLastModification only when non-null.
     */
    private Long lastModification;
    private String title = "";
    private String content = "";
    private Boolean archived = false;
    private Boolean trashed = false;
    private String alarm;
    private Boolean reminderFired = false;
    private String recurrenceRule;
    private Double latitude;
    private Double longitude;
    private String address;
    private BaseCategory category;
    private Boolean locked = false;
    private Boolean checklist = false;
    private String userId;
    private List<Attachment> attachmentsList = new ArrayList<>();
    /**
     * copyFrom does not touch this list, so a copy made with the copy constructor starts with an
     * empty list, and buildFromJson keeps the list this object already held.
     */
    private transient List<Attachment> attachmentsListOld = new ArrayList<>();

    public BaseNote() {
    }

    public BaseNote(BaseNote note) {
        copyFrom(note);
    }

    /**
     * The category is shared by reference, not copied.
     */
    private void copyFrom(BaseNote note) {
        setCreation(note.getCreation());
        setLastModification(note.getLastModification());
        setTitle(note.getTitle());
        setContent(note.getContent());
        setArchived(note.isArchived());
        setTrashed(note.isTrashed());
        setAlarm(note.getAlarm());
        setReminderFired(note.isReminderFired());
        setRecurrenceRule(note.getRecurrenceRule());
        setLatitude(note.getLatitude());
        setLongitude(note.getLongitude());
        setAddress(note.getAddress());
        setCategory(note.getCategory());
        setLocked(note.isLocked());
        setChecklist(note.isChecklist());
        setUserId(note.getUserId());
        // These run after setLastModification, so the source's own sync modification time
        // overrides the one derived from lastModification.
        setSyncLastSync(note.getSyncLastSync());
        setSyncLastModification(note.getSyncLastModification());
        // The new list lets the copy add or remove attachments without changing the source's list,
        // but both lists hold the same Attachment objects.
        setAttachmentsList(new ArrayList<>(note.getAttachmentsList()));
    }

    /**
     * Reads the fields of a note written with Gson, as the sync files hold them.
     */
    public void buildFromJson(String jsonNote) {
        // Gson fills a throwaway BaseNote, and copyFrom then pushes its values through the
        // setters, so the sync fields are derived as they are for any other change.
        copyFrom(new Gson().fromJson(jsonNote, BaseNote.class));
    }

    /**
     * Returns the creation time, which serves as the note's id.
     */
    public Long get_id() {
        return creation;
    }

    public Long getCreation() {
        return creation;
    }

    /**
     * Also sets the sync id, even when the value is null.
     */
    public void setCreation(Long creation) {
        this.creation = creation;
        setSyncId(creation);
    }

    /**
     * Example: "42" gives 42L, while "abc" gives null, which then clears both creation and the
     * sync id.
     */
    public void setCreation(String creation) {
        setCreation(parseLong(creation));
    }

    public Long getLastModification() {
        return lastModification;
    }

    /**
     * A null value clears this field but leaves the previous sync modification time in place.
     */
    public void setLastModification(Long lastModification) {
        this.lastModification = lastModification;
        if (lastModification != null) {
            setSyncLastModification(lastModification);
        }
    }

    public void setLastModification(String lastModification) {
        setLastModification(parseLong(lastModification));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean isArchived() {
        return archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    /**
     * Only 1 counts as true; 0, 2 and -1 all give false. The other int overloads below follow the
     * same rule.
     */
    public void setArchived(int archived) {
        this.archived = archived == 1;
    }

    public Boolean isTrashed() {
        return trashed;
    }

    public void setTrashed(Boolean trashed) {
        this.trashed = trashed;
    }

    public void setTrashed(int trashed) {
        this.trashed = trashed == 1;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    /**
     * Stores the number as decimal text, so 5000 becomes "5000".
     */
    public void setAlarm(long alarm) {
        this.alarm = String.valueOf(alarm);
    }

    public Boolean isReminderFired() {
        return reminderFired;
    }

    public void setReminderFired(Boolean reminderFired) {
        this.reminderFired = reminderFired;
    }

    public void setReminderFired(int reminderFired) {
        this.reminderFired = reminderFired == 1;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Null or unparsable text gives null rather than throwing.
     */
    public void setLatitude(String latitude) {
        this.latitude = parseDouble(latitude);
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = parseDouble(longitude);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BaseCategory getCategory() {
        return category;
    }

    public void setCategory(BaseCategory category) {
        this.category = category;
    }

    public Boolean isLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setLocked(int locked) {
        this.locked = locked == 1;
    }

    public Boolean isChecklist() {
        return checklist;
    }

    public void setChecklist(Boolean checklist) {
        this.checklist = checklist;
    }

    public void setChecklist(int checklist) {
        this.checklist = checklist == 1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Attachment> getAttachmentsList() {
        return attachmentsList;
    }

    public void setAttachmentsList(List<Attachment> attachmentsList) {
        // Stores the caller's list itself, so later changes to that list show up in the note.
        this.attachmentsList = attachmentsList;
    }

    public List<Attachment> getAttachmentsListOld() {
        return attachmentsListOld;
    }

    public void setAttachmentsListOld(List<Attachment> attachmentsListOld) {
        this.attachmentsListOld = attachmentsListOld;
    }

    /**
     * Long.valueOf also throws NumberFormatException for null, so both null and bad text give null
     * here.
     */
    private static Long parseLong(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Double.valueOf throws NullPointerException for null, which is why there is a second catch.
     * "1.5" gives 1.5, and "x" gives null.
     */
    private static Double parseDouble(String value) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
