/*
 * Serializable holder for a note's word count and its creation and modification times stored as
 * longs, so it can be passed whole wherever Java serialization is used.
 */
package notes.pro.android.notepad.models;

import java.io.Serializable;

public class NoteInfoBean implements Serializable {
    private long create;
    private long modification;
    private int wordCount;

    /**
     * The word count comes first, then creation, then modification. Both times are longs, so
     * swapping them compiles silently.
     */
    public NoteInfoBean(int wordCount, long create, long modification) {
        this.wordCount = wordCount;
        this.create = create;
        this.modification = modification;
    }

    public long getCreate() {
        return this.create;
    }

    public long getModification() {
        return this.modification;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
