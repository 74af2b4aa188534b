/*
 * Runnable that captures a tag name and, when run, passes it to the static
 * TagSettingActivity.deleteTag.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.TagSettingActivity;

public class TagSettingTask implements Runnable {
    private final String tagName;
    public TagSettingTask(String tagName) { this.tagName = tagName; }

    @Override
    public void run() {
        TagSettingActivity.deleteTag(tagName);
    }
}
