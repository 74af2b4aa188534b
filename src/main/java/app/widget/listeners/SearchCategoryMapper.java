/*
 * RxJava Func1 that casts each item to Category and maps it through
 * SearchNotesActivity.asCategory, shared through INSTANCE.
 */
package app.widget.listeners;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.SearchNotesActivity;

import rx.functions.Func1;

public class SearchCategoryMapper implements Func1 {
    public static final SearchCategoryMapper INSTANCE = new SearchCategoryMapper();

    @Override
    public Object call(Object item) {
        return SearchNotesActivity.asCategory((Category) item);
    }
}
