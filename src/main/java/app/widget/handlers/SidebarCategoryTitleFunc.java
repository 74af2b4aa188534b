/*
 * Shared rx Func1 that casts its argument to Category and returns
 * SidebarSelectNotesListActivity.pickCategory for it, so a non-Category argument throws
 * ClassCastException.
 */
package app.widget.handlers;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;

import rx.functions.Func1;

public class SidebarCategoryTitleFunc implements Func1 {
    public static final SidebarCategoryTitleFunc instance = new SidebarCategoryTitleFunc();

    @Override // rx.functions.Func1
    public final Object call(Object item) {
        return SidebarSelectNotesListActivity.pickCategory((Category) item);
    }
}
