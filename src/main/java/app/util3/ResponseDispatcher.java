/*
 * Reports whether the system time setting uses a 24-hour clock.
 */
package app.util3;

import android.content.Context;
import android.text.format.DateFormat;

public final class ResponseDispatcher {
    public static final boolean is24HourClock(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
