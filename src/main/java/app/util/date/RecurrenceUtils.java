/*
 * Converts a recurrence picker choice into an iCalendar RRULE value string and finds the next
 * occurrence of such a rule with ical4j. toRecurrenceRule produces the bare rule text without the
 * RRULE: prefix. That is the form nextRecurrenceDate passes back into RRule.setValue to parse.
 */
package app.util.date;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.property.RRule;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import app.util2.AppLog;

import java.util.Calendar;
import java.util.Date;

public class RecurrenceUtils {


    public static String toRecurrenceRule(SublimeRecurrencePicker.RecurrenceOption repeatOption, String customRule) {
        String rr = "";
        try {
            Property recurrence = null;
            // The rule repeats until a far-future end date
            if(customRule == null && repeatOption != SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT) {
                // The option's enum name must match a Recur.Frequency constant such as DAILY. A
                // null option, or one like CUSTOM, throws here, and the method then returns an
                // empty string.
                Recur spec = new Recur(Recur.Frequency.valueOf(repeatOption.toString()), new DateTime(32519731800000L));
                recurrence = new RRule(spec);
            } else {
                // This point is reached with DOES_NOT_REPEAT or a null customRule, and in either
                // case customRule comes back unchanged, possibly null.
                if(customRule == null || repeatOption == SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT) return customRule;
                // A picked frequency replaces the rule; a custom option (or none) keeps customRule.
                Recur spec = repeatOption == null || repeatOption == SublimeRecurrencePicker.RecurrenceOption.CUSTOM
                        ? new Recur(customRule)
                        : new Recur(Recur.Frequency.valueOf(repeatOption.toString()), new DateTime(32519731800000L));
                recurrence = new RRule(spec);
            }
            rr = recurrence.toString();
            // For a DAILY option, this leaves text of the form FREQ=DAILY;UNTIL=..., ready for
            // RRule.setValue.
            rr = rr.replace("RRULE:", "");
        }catch(Exception e){
            rr = "";
        }
        return rr;
    }

    public static Long nextRecurrenceAfterNow(long startDate, String recurrenceRule) {
        Calendar calendar = Calendar.getInstance();
        return nextRecurrenceDate(startDate, calendar.getTimeInMillis(), recurrenceRule);
    }

    public static Long nextRecurrenceDate(long startTime, long currentMillis, String recurrenceRule) {
        long recurrenceDate = 0L;

        try {
            RRule iCalRule = new RRule();

            iCalRule.setValue(recurrenceRule);

            // Search from a minute after the start, or from the current time if that is later
            long searchFrom = startTime + 60 * 1000;
            // For example, a start of 1,000,000 ms and a current time of 500,000 give searchFrom
            // 1,060,000. With a current time of 2,000,000, the search starts at the current time
            // instead, so past occurrences are skipped.
            if(searchFrom < currentMillis) {
                searchFrom = currentMillis;
            }
            Date nextDate = iCalRule.getRecur().getNextDate(new DateTime(startTime), new DateTime(searchFrom));

            // The method returns 0 when the rule yields no later occurrence or fails to parse.
            if(nextDate != null) recurrenceDate =  nextDate.getTime();

        }
        catch (Exception e) {
            AppLog.logInfo("Error parsing rule");
        }
         return recurrenceDate;
    }
}
