/*
 * Shared Comparator that casts both arguments to Category and returns
 * DesktopSelectNotesListActivity.compareCategories for them, so a non-Category argument throws
 * ClassCastException.
 */
package app.widget.handlers;

import java.util.Comparator;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

public class CategoryComparator implements Comparator {
    public static final CategoryComparator instance = new CategoryComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return DesktopSelectNotesListActivity.compareCategories((Category) first, (Category) second);
    }
}
