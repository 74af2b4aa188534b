/*
 * Shared Comparator that casts both arguments to Category and returns
 * SidebarSelectNotesListActivity.compareCategories for them, so a non-Category argument throws
 * ClassCastException.
 */
package app.widget.handlers;

import java.util.Comparator;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;

public class SidebarCategoryComparator implements Comparator {
    public static final SidebarCategoryComparator instance = new SidebarCategoryComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return SidebarSelectNotesListActivity.compareCategories((Category) first, (Category) second);
    }
}
