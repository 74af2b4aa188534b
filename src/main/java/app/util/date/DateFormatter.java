/*
 * Turns epoch-millisecond timestamps into display strings and builds a month-day key for the
 * current date, using Android DateUtils and SimpleDateFormat.
 */
package app.util.date;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.pro.android.notepad.utils.date2.DateHelper;
import notes.pro.android.notepad.App;

public class DateFormatter {


    /**
     * With dateOnly false, uses the application context to produce the weekday, date and time
     * form; otherwise it delegates to DateHelper.formatDate.
     */
    public static String formatDisplayTime (Long dueDate, boolean dateOnly) {
        return !dateOnly ? formatDateTime(App.getAppContext2(), dueDate) :
                DateHelper.formatDate(dueDate);
    }

    public static String getTodayKey() {
        String key ="";
        try {
            Locale locale = Locale.ENGLISH;
            String pattern = "yyyy-MM-dd";

            SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
            String date = format.format(new Date(System.currentTimeMillis()));
            // Drops the year and dashes from yyyy-MM-dd, so month 3, day 7 yields 0307. The
            // English locale keeps the digits ASCII, and any exception leaves the key empty.
            key = date.substring(5).replace("-","");
        } catch (Exception ignore){}

        return key;
    }

    public static String formatDateTime(Context context, Long millis) {

        if(millis == null) return "";

        String date = DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
        // The time part follows the device's 12- or 24-hour setting, and the date and time are
        // joined by one space.
        String time = DateUtils.formatDateTime(context, millis,DateUtils.FORMAT_SHOW_TIME);
        String dateTime = date + " " + time;

        return dateTime;
    }
}
