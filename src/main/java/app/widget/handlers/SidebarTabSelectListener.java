/*
 * TabAdapter category listener that forwards each tab click to
 * SidebarSelectNotesListActivity.onTabSelectedStatic, together with the bound activity and the
 * category list.
 */
package app.widget.handlers;

import java.util.List;

import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;

public class SidebarTabSelectListener implements TabAdapter.CategoryListener {
    private final SidebarSelectNotesListActivity activity;
    /**
     * Only the reference is stored, so each click passes the list as it stands at that moment,
     * including any changes made after construction.
     */
    private final List categories;

    public SidebarTabSelectListener(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, List list) {
        this.activity = sidebarSelectNotesListActivity;
        this.categories = list;
    }

    @Override // notes.pro.android.notepad.ui.adapters.TabAdapter.CategoryListener
    public final void onCategoryClick(int position) {
        SidebarSelectNotesListActivity.onTabSelectedStatic(this.activity, this.categories, position);
    }
}
