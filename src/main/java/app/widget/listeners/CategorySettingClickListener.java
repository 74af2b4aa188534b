/*
 * Click listener bound to a CategorySettingActivity that passes each click and its view to that
 * activity's static onIapClick handler.
 */
package app.widget.listeners;

import android.view.View;

import notes.pro.android.notepad.ui.activities.CategorySettingActivity;

public class CategorySettingClickListener implements View.OnClickListener {
    private final CategorySettingActivity activity;
    public CategorySettingClickListener(CategorySettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        CategorySettingActivity.onIapClick(activity, view);
    }
}
