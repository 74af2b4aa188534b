/*
 * Click listener bound to a TagSettingActivity that forwards each click and its view to
 * TagSettingActivity.handleAddClick.
 */
package app.widget.listeners;

import android.view.View;

import notes.pro.android.notepad.ui.activities.TagSettingActivity;

public class TagSettingClickListener implements View.OnClickListener {
    private final TagSettingActivity activity;
    public TagSettingClickListener(TagSettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        TagSettingActivity.handleAddClick(activity, view);
    }
}
