/*
 * Runnable that captures a TagSettingActivity and two strings when it is built and, when run,
 * passes all three in the same order to the static TagSettingActivity.renameTagFromInner.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.TagSettingActivity;

public class TagSettingSaveTask implements Runnable {
    private final TagSettingActivity activity;
    private final String firstValue;
    private final String secondValue;
    public TagSettingSaveTask(TagSettingActivity activity, String firstValue, String secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        TagSettingActivity.renameTagFromInner(activity, firstValue, secondValue);
    }
}
