/*
 * TabAdapter category listener that forwards each tab click to
 * DesktopSelectNotesListActivity.onCategorySelected, together with the bound activity and the
 * category list.
 */
package app.widget.handlers;

import java.util.List;

import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;

public class DesktopTabSelectListener implements TabAdapter.CategoryListener {
    private final DesktopSelectNotesListActivity activity;
    /**
     * Only the reference is stored, so each click passes the list as it stands at that moment,
     * including any changes made after construction.
     */
    private final List categories;

    public DesktopTabSelectListener(DesktopSelectNotesListActivity desktopSelectNotesListActivity, List list) {
        this.activity = desktopSelectNotesListActivity;
        this.categories = list;
    }

    @Override // notes.pro.android.notepad.ui.adapters.TabAdapter.CategoryListener
    public final void onCategoryClick(int position) {
        DesktopSelectNotesListActivity.onCategorySelected(this.activity, this.categories, position);
    }
}
