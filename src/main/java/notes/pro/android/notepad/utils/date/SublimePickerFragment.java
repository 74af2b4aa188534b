/*
 * Shows a time-only picker dialog seeded from the options in its arguments. The date is not chosen
 * here: the options' date goes to the listener unchanged, together with the picked hour and minute
 * and the options' recurrence option and rule. A cancel reaches the listener as onCancelled.
 * Without arguments a fresh SublimeOptions supplies the defaults.
 */
package notes.pro.android.notepad.utils.date;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import picker.view.date.selection.PickerSelection;

/**
 * The reminder picker dialog: opens at the date and time of the "SUBLIME_OPTIONS" argument and
 * hands the picked time, with the options' repeat setting, to the PickerListener.
 */
public class SublimePickerFragment extends DialogFragment {

    /**
     * Held only in this field; when it is null, both callbacks are skipped.
     */
    private PickerListener pickerListener;

    public void setPickerListener(PickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments, or arguments without the key, fall back to default options on the
        // next line.
        SublimeOptions options = getArguments() != null ? getArguments().getParcelable("SUBLIME_OPTIONS") : null;
        final SublimeOptions opts = options != null ? options : new SublimeOptions();
        // The dialog opens at the options' hour and minute, in 24-hour form when the options ask
        // for it.
        return new TimePickerDialog(requireContext(), (view, hourOfDay, minute) -> {
            if (pickerListener != null) {
                // Only the hour and minute come from the dialog; the date and repeat settings pass
                // through from the options as given.
                pickerListener.onDateTimeRecurrenceSet(new PickerSelection(opts.getDate()), hourOfDay, minute,
                        opts.getRecurrenceOption(), opts.getRecurrenceRule());
            }
        }, opts.getHourOfDay(), opts.getMinute(), opts.is24HourView());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs when the dialog is cancelled, not when a time is set, so the listener gets one
        // callback or the other.
        super.onCancel(dialog);
        if (pickerListener != null) {
            pickerListener.onCancelled();
        }
    }

    public interface PickerListener {
        void onCancelled();

        void onDateTimeRecurrenceSet(PickerSelection selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
