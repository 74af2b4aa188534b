/*
 * Click listener that holds a CategorySettingActivity and forwards each click, with the clicked
 * view, to its static onAddClick handler.
 */
package app.widget.listeners;

import android.view.View;

import notes.pro.android.notepad.ui.activities.CategorySettingActivity;

public class CategoryClickListener implements View.OnClickListener {
    private final CategorySettingActivity activity;
    public CategoryClickListener(CategorySettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        CategorySettingActivity.onAddClick(activity, view);
    }
}
