/*
 * Receives either a reminder as a long or a recurrence rule string.
 */
package notes.pro.android.notepad.models.listeners;

public interface OnReminderPickedListener {
    void onReminderPicked(long reminder);

    void onRecurrenceReminderPicked(String recurrenceRule);
}
