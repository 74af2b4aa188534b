/*
 * Values set by the chained setters are written by writeToParcel and read back by the Creator one
 * field at a time in the same order, with enums stored as ordinals, so the two lists must change
 * together.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Stand-in for SublimePicker's options (not served by any registry): which picker to open, the
 * start date and time, and the repeat option with its rule, carried to the picker in a Bundle.
 */
public class SublimeOptions implements Parcelable {

    public enum Picker {
        DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER, INVALID
    }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions;
    private long dateMillis = System.currentTimeMillis();
    private int hourOfDay;
    private int minute;
    private boolean is24HourView;
    private SublimeRecurrencePicker.RecurrenceOption recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT;
    private String recurrenceRule;

    public SublimeOptions() {
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        this.pickerToShow = picker;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setDateParams(Calendar calendar) {
        this.dateMillis = calendar.getTimeInMillis();
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    public SublimeOptions setRecurrenceParams(SublimeRecurrencePicker.RecurrenceOption option, String rule) {
        this.recurrenceOption = option;
        this.recurrenceRule = rule;
        return this;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        return calendar;
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    public SublimeRecurrencePicker.RecurrenceOption getRecurrenceOption() {
        return recurrenceOption;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickerToShow.ordinal());
        dest.writeInt(displayOptions);
        dest.writeLong(dateMillis);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeInt(is24HourView ? 1 : 0);
        dest.writeInt(recurrenceOption.ordinal());
        dest.writeString(recurrenceRule);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions options = new SublimeOptions();
            options.pickerToShow = Picker.values()[in.readInt()];
            options.displayOptions = in.readInt();
            options.dateMillis = in.readLong();
            options.hourOfDay = in.readInt();
            options.minute = in.readInt();
            options.is24HourView = in.readInt() == 1;
            options.recurrenceOption = SublimeRecurrencePicker.RecurrenceOption.values()[in.readInt()];
            options.recurrenceRule = in.readString();
            return options;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
