/*
 * Splits a note into its parts on a background thread, then on the main thread shows either a
 * checklist or formatted text in the card. doInBackground hands the first note to
 * TextHelper.splitTitleAndChecklist, and onPostExecute reads element 1 of the result: a List goes
 * to the checklist view, anything else is cast to Spanned for the text view.
 */
package app.base.core.common.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.util3.TextHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.view.CheckListView;

/**
 * Fills a note card's checklist off the main thread: the items come from
 * TextHelper.splitTitleAndChecklist; content that is no checklist goes to the text view.
 */
public class NoteContentLoader extends AsyncTask<Note, Void, Object[]> {
    private final Context context;
    private final TextView titleView;
    private final TextView contentView;
    private final CheckListView checklistView;
    private final boolean expanded;
    private final Note note;

    public NoteContentLoader(Context context, TextView titleView, TextView contentView, CheckListView checklistView, boolean expanded, Note note) {
        this.context = context;
        this.titleView = titleView;
        this.contentView = contentView;
        this.checklistView = checklistView;
        this.expanded = expanded;
        this.note = note;
    }

    @Override
    protected Object[] doInBackground(Note... notes) {
        // Only the first argument is used; the note given to the constructor is separate and is
        // what setConfig receives.
        return TextHelper.splitTitleAndChecklist(context, notes[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object[] parts) {
        // The result must have at least two elements. Both visibilities are set each time, so
        // exactly one of the two views is shown.
        if (parts[1] instanceof List) {
            contentView.setVisibility(View.GONE);
            checklistView.setVisibility(View.VISIBLE);
            checklistView.setConfig((List) parts[1], expanded, note);
        } else {
            checklistView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText((Spanned) parts[1]);
        }
    }
}
