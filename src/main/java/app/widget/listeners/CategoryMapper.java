/*
 * RxJava Func1 that casts each item to Category and maps it through
 * CategorySettingActivity.toCategory, shared through one stateless INSTANCE.
 */
package app.widget.listeners;

import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;

import rx.functions.Func1;

public class CategoryMapper implements Func1 {
    public static final CategoryMapper INSTANCE = new CategoryMapper();

    @Override
    public Object call(Object item) {
        return CategorySettingActivity.toCategory((Category) item);
    }
}
