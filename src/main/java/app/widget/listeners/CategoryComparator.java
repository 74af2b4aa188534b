/*
 * Raw Comparator that casts both arguments to Category and leaves the ordering to
 * CategorySettingActivity.compareCategories, so any other argument type throws ClassCastException.
 */
package app.widget.listeners;

import java.util.Comparator;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;

public class CategoryComparator implements Comparator {
    public static final CategoryComparator INSTANCE = new CategoryComparator();

    @Override
    public int compare(Object first, Object second) {
        return CategorySettingActivity.compareCategories((Category) first, (Category) second);
    }
}
