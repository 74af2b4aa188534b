/*
 * Shows a SublimePickerFragment dialog for choosing a reminder's time, date and recurrence. It
 * passes the results to an OnReminderPickedListener. The dialog opens on the time picker, preset
 * from the given milliseconds and previous recurrence rule. Choosing a time reports the time and
 * then the recurrence, and then calls an optional ReminderCallback. Cancelling reports only the
 * previous recurrence again.
 */
package notes.pro.android.notepad.utils.date2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

import app.widget.AnalyticsLogger;
import app.util.date.RecurrenceUtils;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.utils.date.SublimePickerFragment;
import picker.view.date.selection.PickerSelection;

public class ReminderPicker {
    private FragmentActivity activity;
    private OnReminderPickedListener listener;

    public ReminderPicker(FragmentActivity activity,
            OnReminderPickedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void showPicker(Calendar itemTime, String recurrence,
            final ReminderCallback callback) {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setPickerListener(new SublimePickerFragment.PickerListener() {
            @Override
            public void onCancelled() {
                AnalyticsLogger.getOrCreate().logUserEvent("edit_reminder_cancel");
                // Cancelling reports no time and never calls the ReminderCallback. It passes a
                // null option with the previous rule, so the listener gets back whatever rule that
                // converts to.
                listener.onRecurrenceReminderPicked(
                        RecurrenceUtils.toRecurrenceRule(null, recurrence));
            }

            @Override
            public void onDateTimeRecurrenceSet(PickerSelection selectedDate, int hourOfDay,
                    int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                    String recurrenceRule) {

                // Only hour and minute are overwritten on the picked date's calendar, so seconds
                // and milliseconds keep whatever that calendar held.
                Calendar pickedTime = selectedDate.getCalendar();
                pickedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                pickedTime.set(Calendar.MINUTE, minute);

                AnalyticsLogger.getOrCreate().logUserEvent("edit_reminder_OK");
                // The time goes to the listener before the recurrence, and the ReminderCallback
                // runs only after both.
                listener.onReminderPicked(pickedTime.getTimeInMillis());
                listener.onRecurrenceReminderPicked(
                        RecurrenceUtils.toRecurrenceRule(recurrenceOption, recurrenceRule));
                if (callback != null) {
                    callback.onPicked();
                }
            }
        });

        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
        options.setDisplayOptions(7);
        options.setDateParams(itemTime);
        // The previous rule is preset as a CUSTOM recurrence, so reopening shows the rule that was
        // picked before.
        options.setRecurrenceParams(SublimeRecurrencePicker.RecurrenceOption.CUSTOM, recurrence);
        // Hour, minute and 12- or 24-hour display come from the initial calendar and the device's
        // time-format setting.
        options.setTimeParams(itemTime.get(Calendar.HOUR_OF_DAY),
                itemTime.get(Calendar.MINUTE),
                DateHelper.isTwentyFourHour(activity));

        Bundle bundle = new Bundle();
        // The options reach the fragment only as this argument, under the key SUBLIME_OPTIONS.
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(activity.getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Show the dialog to pick time (AM/PM), date and repeat information.
     *
     * @param timeInMillis Date and time to pick initially.
     * @param recurrence   Pass previous picked recurrence information here
     * @param callback     Can be null. Method is called on dialog OK
     */
    public void openPicker(Long timeInMillis, String recurrence, final ReminderCallback callback) {
        // DateHelper.calendarOf treats both null and 0 as the current time, so openPicker(null,
        // rule, null) opens at now.
        showPicker(DateHelper.calendarOf(timeInMillis), recurrence, callback);
    }

    public interface ReminderCallback {
        void onPicked();
    }
}
