/*
 * Wraps DesktopSelectNotesListActivity.asCategory as a raw RxJava Func1, so Rx operators can map
 * each Category item through that static method.
 */
package app.widget.handlers;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

import rx.functions.Func1;

/**
 * Shared stateless mapping function; non-Category input fails with ClassCastException.
 */
public class DesktopCategoryFunc implements Func1 {
    public static final DesktopCategoryFunc instance = new DesktopCategoryFunc();

    @Override // rx.functions.Func1
    public final Object call(Object item) {
        // Func1 is used raw here, so the mapped result comes back typed as Object.
        return DesktopSelectNotesListActivity.asCategory((Category) item);
    }
}
