/*
 * Value object holding a create-new-notes flag and a note id, both set by the constructor and
 * exposed through getters. The equals, hashCode and toString methods are written by hand over
 * exactly these two fields. Two instances with the same flag and id are therefore interchangeable
 * as map keys or set members.
 */
package app.event;

public final class WidgetEvent {
    private boolean createNewNotes = false;
    private long noteId = 0L;

    public WidgetEvent( boolean isWidgetCreateNewNotes, long note_id) {
        this.createNewNotes = isWidgetCreateNewNotes;
        this.noteId = note_id;
    }

    public final long getNoteId() {
        return this.noteId;
    }

    public final boolean isCreateNewNotes() {
        return this.createNewNotes;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof WidgetEvent) {
                WidgetEvent event = (WidgetEvent) other;
                if (this.createNewNotes == event.createNewNotes && this.noteId == event.noteId) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        } else {
            result = true;
            return result;
        }
    }

    @Override
    public int hashCode() {
        boolean create = this.createNewNotes;
        // Maps the flag to 1 when true and 0 when false.
        int result = !create ? (create ? 1 : 0) : 1;
        long id = this.noteId;
        // Folds the 64-bit id into 32 bits by xoring its high and low halves, as Long.hashCode
        // does. For flag true and id 5, this gives 1*31 + 5 = 36.
        result = result * 31 + (int) (id ^ id >>> 32);
        return result;
    }

    @Override
    public String toString() {
        return "WidgetEvent(isWidgetCreateNewNotes=" + this.createNewNotes + ", noteId=" + this.noteId + ")";
    }
}
