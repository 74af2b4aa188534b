/*
 * Shared rx Func1 that casts its argument to Category and returns
 * SidebarSelectNotesListActivity.pickCategoryStatic for it, so a non-Category argument throws
 * ClassCastException.
 */
package app.widget.handlers;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;

import rx.functions.Func1;

public class SidebarCategoryFunc implements Func1 {
    public static final SidebarCategoryFunc instance = new SidebarCategoryFunc();

    @Override // rx.functions.Func1
    public final Object call(Object item) {
        return SidebarSelectNotesListActivity.pickCategoryStatic((Category) item);
    }
}
