package app.widget.handlers;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;

import rx.functions.Func1;

/**
 * Shared stateless mapping function; non-Category input fails with ClassCastException.
 */
public class BitmapEffects implements Func1 {
    public static final BitmapEffects instance = new BitmapEffects();

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return DesktopSelectNotesListActivity.asCategory((Category) obj);
    }
}
