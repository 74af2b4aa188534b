/*
 * Finds six of SidebarSelectNotesListActivity's views by id under the given root and stores them
 * in its fields; unbind sets those fields back to null. ButterKnife's findRequired calls throw
 * when an id is missing or the view has another type, so a layout change shows up at binding time.
 */
package notes.pro.android.notepad.ui.activities.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

/**
 * Binds SidebarSelectNotesListActivity's @BindView fields by id, as ButterKnife.bind expects.
 */
public class SidebarSelectNotesListActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null means the bindings are already cleared.
     */
    private SidebarSelectNotesListActivity activity;

    public SidebarSelectNotesListActivity_ViewBinding(SidebarSelectNotesListActivity activity, View view) {
        this.activity = activity;

        activity.closeImg = Utils.findRequiredViewAsType(view, R.id.j7, "field 'closeImg'", ImageView.class);
        // The view at this id must be a RecyclerViewEmptySupport, or binding fails.
        activity.list = Utils.findRequiredViewAsType(view, R.id.ac1, "field 'list'", RecyclerViewEmptySupport.class);
        activity.loadingView = Utils.findRequiredViewAsType(view, R.id.a0k, "field 'loadingView'", ProgressBar.class);
        activity.tagRecycler = Utils.findRequiredViewAsType(view, R.id.aiw, "field 'tagRecycler'", RecyclerView.class);
        activity.emptyLayout = Utils.findRequiredView(view, R.id.of, "field 'emptyLayout'");
        activity.create_now_layout = Utils.findRequiredView(view, R.id.kc, "field 'create_now_layout'");
    }

    @Override
    public void unbind() {
        // A second unbind finds activity null and throws instead of clearing twice.
        SidebarSelectNotesListActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields, so any later unbind call takes the throwing
        // branch above.
        activity = null;

        // Nulling each field lets the activity stop holding views from the layout it was bound to.
        target.closeImg = null;
        target.list = null;
        target.loadingView = null;
        target.tagRecycler = null;
        target.emptyLayout = null;
        target.create_now_layout = null;
    }
}
