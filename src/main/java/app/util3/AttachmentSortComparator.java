/*
 * Orders attachments by ascending sort value, using the sign of the difference between the two
 * values.
 */
package app.util3;

import java.util.Comparator;

import notes.pro.android.notepad.models.Attachment;

public class AttachmentSortComparator implements Comparator<Attachment> {
    @Override
    public int compare(Attachment attachment, Attachment attachment2) {
        return attachment.getSort() - attachment2.getSort();
    }
}
