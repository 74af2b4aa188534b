/*
 * Runnable that calls TagSettingActivity.notifyTagsChanged on the held activity each time it runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.TagSettingActivity;

public class TagSettingRefreshTask implements Runnable {
    private final TagSettingActivity activity;
    public TagSettingRefreshTask(TagSettingActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        TagSettingActivity.notifyTagsChanged(activity);
    }
}
