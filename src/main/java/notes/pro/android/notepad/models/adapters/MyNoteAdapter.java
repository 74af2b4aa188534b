/*
 * Binds note rows on top of NoteAdapter, adjusting status icons and the tag list according to
 * which row layout the adapter was built with. The constructor fixes expandedView from the layout
 * id, initIcons sets the alarm, pin, favourite and record icons for each note, and
 * onBindViewHolder runs the base bind before overriding pin and tag-list visibility.
 */
package notes.pro.android.notepad.models.adapters;

import app.media.model.MediaFile;

import android.app.Activity;
import android.view.View;

import java.util.List;

import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

public class MyNoteAdapter extends NoteAdapter {
    /**
     * True only when the adapter was built with R.layout.ie; it decides whether initIcons toggles
     * the alarm strip and whether onBindViewHolder hides the tag list.
     */
    private boolean expandedView = false;

    public MyNoteAdapter(boolean actionMode, Activity context, int layout, List<Note> objects, NoteAdapter.DeleteListener mDeleteListener) {
        super(actionMode, context, layout, objects, mDeleteListener);
        if (layout == R.layout.ie) {
            this.expandedView = true;
        }
    }

    @Override
    public void initIcons(Note note, NoteAdapter.NoteViewHolder holder) {
        // The record icon stays hidden unless an audio attachment is found.
        int recordVisibility = View.GONE;
        holder.alarmIcon.setVisibility(note.getAlarm() != null ? View.VISIBLE : View.GONE);
        // An unpinned note gets GONE, so the title takes the width of the "Pinned" chip.
        holder.pinIcon.setVisibility(note.getPinState() == 1 ? View.VISIBLE : View.GONE);
        // A locked note hides the pin with INVISIBLE rather than GONE, so the pin keeps its space
        // in the row whatever the pin state.
        if (note.isLocked()) {
            holder.pinIcon.setVisibility(View.INVISIBLE);
        }
        if (note.getFavorite() == 1) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        // In the expanded layout the alarm strip is shown when the note has an alarm or any
        // attachment, and hidden otherwise.
        if (this.expandedView) {
            if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
                int isRec = 0;
                for (MediaFile attachment : note.getAttachmentsList()) {
                    // The negated test is true only for a non-null MIME type equal to "audio/amr";
                    // JPEG, PNG, null and every other type leave isRec at 0. For example,
                    // attachments [image/png, audio/amr] give isRec 1.
                    if (!(attachment.getMime_type() == null || attachment.getMime_type().equals("image/jpeg") || attachment.getMime_type().equals("image/png") || !attachment.getMime_type().equals("audio/amr"))) {
                        isRec = 1;
                    }
                }
                if (isRec != 0) {
                    recordVisibility = View.VISIBLE;
                }
                holder.recordIcon.setVisibility(recordVisibility);
                holder.alarmLayout.setVisibility(View.VISIBLE);
            } else {
                holder.alarmLayout.setVisibility(View.GONE);
            }
        } else if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
            int isRec = 0;
            for (MediaFile attachment : note.getAttachmentsList()) {
                if (!(attachment.getMime_type() == null || attachment.getMime_type().equals("image/jpeg") || attachment.getMime_type().equals("image/png") || !attachment.getMime_type().equals("audio/amr"))) {
                    isRec = 1;
                }
            }
            if (isRec != 0) {
                recordVisibility = View.VISIBLE;
            }
            holder.recordIcon.setVisibility(recordVisibility);
        }
        // Applied on every path, so a note with no alarm and no attachments ends with the record
        // icon GONE in either layout.
        holder.recordIcon.setVisibility(recordVisibility);
    }

    @Override
    public void onBindViewHolder(NoteAdapter.NoteViewHolder holder, int position) {
        int i = 0;
        // The base bind runs first so the overrides below win over whatever it set.
        super.onBindViewHolder(holder, position);
        Note mNote = notes.get(position);
        if (mNote != null) {
            // 0 is VISIBLE and 8 is GONE; the pin is set from the pin state alone, without the
            // INVISIBLE case that initIcons uses for locked notes.
            holder.pinIcon.setVisibility(mNote.getPinState() == 1 ? 0 : 8);
        }
        if (this.expandedView) {
            i = 8;
        }
        // i stays 0 (VISIBLE) for the compact layout and becomes 8 (GONE) for the expanded one.
        holder.tagRecycleView.setVisibility(i);
    }
}
