/*
 * Returns the current hour, in 12-hour or 24-hour form, and the current minute as text, through
 * one shared instance. Each call builds a new SimpleDateFormat in the default locale.
 */
package app.util3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {

    /**
     * This is the only instance, because the constructor is private.
     */
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    private TimeFormatter() {
    }

    /**
     * The pattern hh gives 01 to 12, so 15:07 gives 03.
     */
    public final String getHour12() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("hh", Locale.getDefault());
        if (simpleDate.format(new Date()).length() < 2) {
            String format = simpleDate.format(new Date());
            if (Integer.parseInt(format) < 10) {
                return "0" + simpleDate.format(new Date());
            }
        }
        return simpleDate.format(new Date());
    }

    /**
     * The pattern mm gives 00 to 59, so 15:07 gives 07.
     */
    public final String getMinute() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("mm", Locale.getDefault());
        if (simpleDate.format(new Date()).length() < 2) {
            String format = simpleDate.format(new Date());
            if (Integer.parseInt(format) < 10) {
                return simpleDate.format(new Date()) + "0";
            }
        }
        return simpleDate.format(new Date());
    }

    /**
     * The pattern HH gives 00 to 23, so 15:07 gives 15.
     */
    public final String getHour24() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH", Locale.getDefault());
        if (simpleDate.format(new Date()).length() < 2) {
            String format = simpleDate.format(new Date());
            if (Integer.parseInt(format) < 10) {
                return "0" + simpleDate.format(new Date());
            }
        }
        return simpleDate.format(new Date());
    }
}
