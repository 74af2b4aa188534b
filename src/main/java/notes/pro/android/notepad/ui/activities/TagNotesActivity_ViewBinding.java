/*
 * Connects TagNotesActivity's four bound fields to views in the inflated layout, using
 * findRequiredViewAsType so that a missing id or wrong view type fails at bind time. unbind sets
 * those fields back to null and drops the activity reference, so a second unbind throws.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.view.ToolbarView;

public class TagNotesActivity_ViewBinding implements Unbinder {
    private TagNotesActivity activity;

    public TagNotesActivity_ViewBinding(TagNotesActivity activity, View rootView) {
        this.activity = activity;
        activity.notesRecycleView = Utils.findRequiredViewAsType(rootView, R.id.a6l, "field 'notesRecycleView'", RecyclerViewEmptySupport.class);
        activity.emptyView = Utils.findRequiredViewAsType(rootView, R.id.of, "field 'emptyView'", LinearLayout.class);
        activity.emptyDesc = Utils.findRequiredViewAsType(rootView, R.id.od, "field 'emptyDesc'", TextView.class);
        activity.toolbarView = Utils.findRequiredViewAsType(rootView, R.id.aky, "field 'toolbarView'", ToolbarView.class);
    }

    @Override
    public void unbind() {
        TagNotesActivity activity = this.activity;
        // A null reference means unbind already ran once.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call fails instead of clearing twice.
        this.activity = null;

        activity.notesRecycleView = null;
        activity.emptyView = null;
        activity.emptyDesc = null;
        activity.toolbarView = null;
    }
}
