/*
 * Binds the sidebar note-picker activity's view fields to views in its inflated layout, and clears
 * them on unbind. Each lookup requires the view to exist and to have the given type.
 */
package notes.pro.android.notepad.ui.activities.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class DesktopSelectNotesListActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private DesktopSelectNotesListActivity activity;

    public DesktopSelectNotesListActivity_ViewBinding(DesktopSelectNotesListActivity activity, View view) {
        this.activity = activity;

        // The quoted string names the field in the error raised when the view is missing or has
        // the wrong type.
        activity.closeImg = Utils.findRequiredViewAsType(view, R.id.j7, "field 'closeImg'", ImageView.class);
        activity.tagRecycler = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.aiw, "field 'tagRecycler'", RecyclerView.class);
        activity.list = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.ac1, "field 'list'", RecyclerViewEmptySupport.class);
        activity.loadingView = Utils.findRequiredViewAsType(view, R.id.a0k, "field 'loadingView'", ProgressBar.class);
        // Looked up as a plain View, so no type is checked for the empty layout.
        activity.emptyLayout = Utils.findRequiredView(view, notepad.jishiben.riji.R.id.of, "field 'emptyLayout'");
        activity.emptyImg = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.oe, "field 'emptyImg'", ImageView.class);
        activity.emptyTextView = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.og, "field 'emptyTextView'", TextView.class);
        activity.hint_tv = Utils.findRequiredViewAsType(view, R.id.tg, "field 'hint_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        DesktopSelectNotesListActivity target = activity;
        // A second unbind call fails here instead of silently nulling the fields of a dropped
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        // Nulling each field releases the views while the activity object itself may still be
        // referenced.
        target.closeImg = null;
        target.tagRecycler = null;
        target.list = null;
        target.loadingView = null;
        target.emptyLayout = null;
        target.emptyImg = null;
        target.emptyTextView = null;
        target.hint_tv = null;
    }
}
