/*
 * Shared rx Func1 that casts its argument to Category and returns whatever
 * DesktopSelectNotesListActivity.toCategory produces for it, so a non-Category argument throws
 * ClassCastException.
 */
package app.widget.handlers;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

import rx.functions.Func1;

public class DesktopCategoryTitleFunc implements Func1 {
    public static final DesktopCategoryTitleFunc instance = new DesktopCategoryTitleFunc();

    @Override // rx.functions.Func1
    public final Object call(Object item) {
        return DesktopSelectNotesListActivity.toCategory((Category) item);
    }
}
