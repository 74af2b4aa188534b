/*
 * Holds the editor's note, views, tag and font lists and chosen font, so that the note-image
 * rendering in NoteImageShare.createNoteImage can be handed to anything that runs a Runnable.
 */
package app.util3;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.neopixl.pixlui.components.edittext.EditText;

import java.util.List;

import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;

public class NoteStyleTask implements Runnable {
    private final Note note;
    private final EditText editText;
    private final List tags;
    private final List fonts;
    private final String fontName;
    private final FontBean font;
    private final EditText contentEdit;
    private final View view;
    private final TextView titleView;
    private final Activity activity;

    /**
     * Parameters arrive in the same order that run() forwards them. Only references are stored, so
     * later changes to the lists or views are seen when run() executes.
     */
    public NoteStyleTask(Note note, EditText editText, List tags, List fonts, View view, String fontName, FontBean font, EditText contentEdit, Activity activity, TextView titleView) {
        this.note = note;
        this.editText = editText;
        this.tags = tags;
        this.fonts = fonts;
        this.view = view;
        this.fontName = fontName;
        this.font = font;
        this.contentEdit = contentEdit;
        this.activity = activity;

        this.titleView = titleView;
    }

    @Override
    public void run() {
        NoteImageShare.createNoteImage(note, editText, tags, fonts, view, fontName, font, contentEdit, activity, titleView);
    }
}
