/*
 * Assigns and clears MainMenuTask's drawer list field. The constructor looks up the view by ID and
 * casts it; unbind then nulls the field, and it may be called only once.
 */
package notes.pro.android.notepad.async;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import notes.pro.android.notepad.models.views.NonScrollableListView;

import qnet.note.app.R;

public class MainMenuTask_ViewBinding implements Unbinder {
    private MainMenuTask target;

    public MainMenuTask_ViewBinding(MainMenuTask target, View source) {
        this.target = target;
        // ButterKnife's required lookup throws if the ID is absent or the view is not a
        // NonScrollableListView.
        target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.np, "field 'mDrawerList'", NonScrollableListView.class);
    }

    @Override
    public void unbind() {
        MainMenuTask target = this.target;
        // The target is cleared below, so a second unbind call ends up here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDrawerList = null;
    }
}
