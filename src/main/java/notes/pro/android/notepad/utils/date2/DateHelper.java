package notes.pro.android.notepad.utils.date2;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import notes.pro.android.notepad.App;

import app.prefs.ThemeConfig;

import org.apache.commons.lang3.StringUtils;

public class DateHelper {

    public static String compactPattern = "yyyyMMdd";

    public static String yearPattern = "yyyy";
    public static String monthPattern = "MM";
    public static String dayPattern = "dd";
    /** The names DetailFragment reads the year, month and day patterns under. */
    public static final String YEAR_PATTERN = yearPattern, MONTH_PATTERN = monthPattern, DAY_PATTERN = dayPattern;
    /** DetailFragment reaches the static helpers through DateHelper.Companion. */
    public static final DateHelper Companion = new DateHelper();
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";


    public static SimpleDateFormat utcFormatter;
    public static String isoUtcPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static String isoOffsetPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    static {
        utcFormatter = new SimpleDateFormat(isoUtcPattern, Locale.getDefault());
    }


    /**
     * 60 * 1000 = 60000 ms, so the result is the current time plus one minute in epoch
     * milliseconds.
     */
    public static long oneMinuteFromNow() {
        return Calendar.getInstance().getTimeInMillis() + 60 * 1000;
    }

    /**
     * Counts calendar days from day1 to day2 by day of year in the default time zone, ignoring
     * time of day. Example: day 360 of a 365-day year to day 5 of the next year gives 365 + (5 -
     * 360) = 10.
     */
    public static int daysBetween(Date day1, Date day2) {

        Calendar oneDate = Calendar.getInstance();
        oneDate.setTime(day1);

        Calendar twoDate = Calendar.getInstance();
        twoDate.setTime(day2);

        int day = 0;
        int oneDay = oneDate.get(Calendar.DAY_OF_YEAR);
        int twoDay = twoDate.get(Calendar.DAY_OF_YEAR);
        int oneYear = oneDate.get(Calendar.YEAR);
        int twoYear = twoDate.get(Calendar.YEAR);
        if (oneYear > twoYear) {
            return -daysBetween(day2, day1);
        }
        if (oneYear != twoYear) {
            // Add the length of every year from the first date's year up to the second's
            int timeDistance = 0;
            for (int i = oneYear; i < twoYear; i++) {
                // A year is a leap year if divisible by 4 but not by 100, or divisible by 400, so
                // it adds 366 days.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) { // leap year
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            day = timeDistance + (twoDay - oneDay);
        } else {
            day = twoDay - oneDay;
            System.out.println("\u5224\u65adday2 - day1 : " + day);
        }
        return day;
    }

    /**
     * Null gives an empty string. Index 0 keeps the "dd/MM/yyyy" default; any other index must be
     * within ThemeConfig.datePatterns.
     */
    public static String formatDate(Long timeInMillis) {
        if (timeInMillis == null) return "";

        String pattern = "dd/MM/yyyy";
        int index = App.userConfig.getDateFormatIndex();
        if (index != 0) {
            pattern = ThemeConfig.datePatterns[index];
        }
        return new SimpleDateFormat(pattern).format(timeInMillis);
    }

    /**
     * Create calendar from milliseconds.
     *
     * @param timeInMillis Can be null. If not null, must be in milliseconds
     * @return Calendar with passed datetime (or now if null or zero)
     */
    public static Calendar calendarOf(Long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        // Zero is treated like null, so the calendar stays at the current time.
        if (timeInMillis != null && timeInMillis != 0) {
            calendar.setTimeInMillis(timeInMillis);
        }
        return calendar;
    }

    /**
     * A null string becomes 0 and so resolves to one minute from now. Long.parseLong throws
     * NumberFormatException for non-numeric text.
     */
    public static Long ensureFutureFromString(String datetime) {
        long millis = 0;
        if (datetime != null) {
            millis = Long.parseLong(datetime);
        }
        return ensureFuture(millis);
    }

    /**
     * Returns the milliseconds time if it is still in the future, or a minute from now otherwise.
     *
     * @param timeInMillis Milliseconds time
     * @return a long denoting either the same time or a minute from now
     */
    public static long ensureFuture(Long timeInMillis) {
        long now = Calendar.getInstance().getTimeInMillis();
        // A time equal to now counts as past and is replaced.
        if (timeInMillis == null || timeInMillis <= now) {
            return oneMinuteFromNow();
        }
        return timeInMillis;
    }

    /**
     * Check whether or not the device is set for twenty four hours or AM/PM
     *
     * returns {@code true} if 24 hours format, {@code false} otherwise
     */
    public static boolean isTwentyFourHour(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * @param dateEntered String representing a date/time in UTC/GMT format
     * @return Date parsed into milliseconds, or null if unable to parse
     */
    public static Long parseUtc(String dateEntered) {
        try {
            // The trailing 'Z' in the pattern is a literal, so the formatter's zone must be UTC
            // for the text to be read as UTC time.
            utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateParsed = utcFormatter.parse(dateEntered);

            SimpleDateFormat offsetFormat = new SimpleDateFormat(
                    DateHelper.isoOffsetPattern,
                    Locale.getDefault());
            offsetFormat.setTimeZone(TimeZone.getDefault());

            return dateParsed.getTime();
        } catch (ParseException ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static boolean isFuture(Long timestamp) {
        // Null and a time equal to now both return false.
        return timestamp != null && (timestamp > Calendar.getInstance().getTimeInMillis());
    }

    public static String formatWithPattern(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatWithPattern(new Date(millis), pattern);
    }

    public static boolean isFutureMillis(String millis) {
        // Null or empty text returns false without parsing. Non-numeric text throws
        // NumberFormatException.
        return !StringUtils.isEmpty(millis) && isFuture(Long.parseLong(millis));
    }
}
